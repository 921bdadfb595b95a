/*
 * Reads and updates the connection statistics in row 1 of vpn_stats through raw SQL. In recordEnd,
 * with updated_at 1000 and endedAt 4000 the candidate duration is 3000. A stored maximum of 5000
 * then stays, and connection_count rises by one. When connection_status is not 4, the SELECT
 * yields no row and nothing changes.
 */
package statistics

import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ui.ConnectionStatisticsFeature

/** The VPN part's connection statistics: row 1 of `vpn_stats`. */
class ConnectionStatisticsRepository(private val database: () -> VpnLibraryDatabase) : ConnectionStatisticsFeature {
    /**
     * Runs the query once per collection and emits null when row 1 is missing; later writes are
     * not followed.
     */
    override fun observeLastConnectionDuration() = flow {
        database().query("SELECT max_connect_duration FROM vpn_stats WHERE id = ?", arrayOf<Any?>(1)).use {
            emit(if (it.moveToFirst()) it.getLong(0) else null)
        }
    }.flowOn(Dispatchers.IO)

    /** A connection ends at [endedAt] if the stored status is Connected: counted, and its length kept if the longest. */
    fun recordEnd(endedAt: Long) = database().openHelper.writableDatabase.execSQL(
        "INSERT INTO vpn_stats (id, max_connect_duration, connection_count) " +
            "SELECT 1, ? - updated_at, 1 FROM table_connection_status WHERE id = 1 AND connection_status = 4 " +
            "ON CONFLICT(id) DO UPDATE SET max_connect_duration = MAX(max_connect_duration, excluded.max_connect_duration), " +
            "connection_count = connection_count + 1",
        arrayOf<Any?>(endedAt),
    )
}
