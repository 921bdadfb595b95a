/*
 * Registers a Koin module that wires the geolocation and server dependencies. Every binding is a
 * factory, so each lookup builds a new object and resolves its constructor arguments again.
 * Geolocation requests go from GeolocationFeature through GeolocationProvider and
 * GeolocationUseCase to GeolocationRepositoryImpl. That repository combines a remote source backed
 * by GeolocationClient with a DAO backed by VpnDatabase. VpnDatabase, GeolocationClient,
 * AppPreferences and GlobalConfig are not declared in this module, so another loaded module must
 * provide them or the lookup fails.
 */
package di3

import geolocation.GeolocationFeature
import api.client.GeolocationClient
import app.geolocation.GeolocationRepository
import app.geolocation.GeolocationUseCase
import app.geolocation.dao.GeolocationDaoBase
import com.vpnapp.persistent.VpnDatabase
import feedback.remote.GeolocationRemoteSource
import geolocation.GeolocationRepositoryImpl
import app.geolocation.dao.GeolocationDaoImpl
import config.GlobalConfig
import org.koin.core.module.Module
import org.koin.dsl.module
import prefs.AppPreferences
import vpn.geolocation.GeolocationProvider
import server.ServerFeature
import servers.ServersInteractor
import servers.ServersRepository
import app.servers3.ServersRepositoryImpl

val appModule: Module =
    module {
        factory<GeolocationUseCase> {
            GeolocationUseCase(
                get<GeolocationRepository>()
            )
        }

        factory<GeolocationRepository> {
            GeolocationRepositoryImpl(
                get<GeolocationRemoteSource>(),
                get<GeolocationDaoBase>(),
                get<AppPreferences>(),
                get<GlobalConfig>()
            )
        }

        factory<GeolocationRemoteSource> {
            GeolocationRemoteSource(
                get<GeolocationClient>()
            )
        }

        factory<GeolocationDaoBase> {
            GeolocationDaoImpl(
                get<VpnDatabase>()
            )
        }

        // GeolocationFeature requests are served by GeolocationProvider.
        factory<GeolocationFeature> {
            GeolocationProvider(
                get<GeolocationUseCase>()
            )
        }

        factory<ServersRepository> {
            // Both DAOs come from the resolved VpnDatabase. The three bare get() calls are
            // resolved by the types of the remaining constructor parameters.
            ServersRepositoryImpl(get<VpnDatabase>().serverDao(), get<VpnDatabase>().selectedServerDao(), get(), get(), get())
        }
        factory { ServersInteractor(get()) }
        // ServerFeature is bound to the ServersRepository class in app.servers2, not to the
        // servers.ServersRepository binding above.
        factory<ServerFeature> { app.servers2.ServersRepository(get()) }
    }
