/*
 * This Koin module holds a single Room VpnDatabase named "vpn-database". Koin builds it once on
 * first request and shares it with every consumer.
 */
package database

import androidx.room.Room
import com.vpnapp.persistent.VpnDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single {
        Room.databaseBuilder(
            androidContext(),
            VpnDatabase::class.java,
            "vpn-database"
        ).build()
    }
}
