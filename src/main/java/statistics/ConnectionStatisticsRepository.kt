package statistics

import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ui.ConnectionStatisticsFeature

/** The VPN part's connection statistics: row 1 of `vpn_stats`. */
class ConnectionStatisticsRepository(private val database: () -> VpnLibraryDatabase) : ConnectionStatisticsFeature {
    override fun observeLastConnectionDuration() = flow {
        database().query("SELECT max_connect_duration FROM vpn_stats WHERE id = ?", arrayOf<Any?>(1)).use {
            emit(if (it.moveToFirst()) it.getLong(0) else null)
        }
    }.flowOn(Dispatchers.IO)
}
