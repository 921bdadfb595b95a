/*
 * Registers the network layer in Koin. It holds one shared Json and a GlobalConfig assembled from
 * the URL, telegraph, config and connection parts plus the app version. Each HTTP client is a
 * single instance. Loaders, APIs and repositories are factories, so each injection gets a new
 * object built over the shared clients.
 */
package app.di4

import api.ServerApi
import api.client.AppHttpClient
import api.client.GeolocationClient
import api.client.PlainHttpClient
import api.client.TelegraphClient
import api.client.VersionClient
import app.connection2.ConnectionParams
import app.database.version.DatabaseVersionStore
import app.payload.PayloadLoader
import app.update2.AppVersionProvider
import app.update3.AppUpdateRepositoryImpl
import config.GlobalConfig
import config.creepy.CreepyConfig
import config.creepy.CreepyTelegraphConfig
import crypto.aes.AesDecryptor
import domain.AppUpdateFeature
import feedback.GaltaZaInteractor
import feedback.GaltaZaRepository
import feedback.repository.FeedbackRepository
import galtaza.GaltaZaRepositoryImpl
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import urls.CdnUrlProvider
import urls.GapiUrlProvider
import urls.TelegraphLinksParams
import versions.AppVersionStorage
import urls.TelegraphUrlProvider
import urls.UrlProvider

object NetworkModule {

    val module: Module = module {
        // With ignoreUnknownKeys, a response may carry fields the models lack and still decode.
        single { Json { ignoreUnknownKeys = true } }
        single {
            GlobalConfig(
                UrlProvider(get()), GapiUrlProvider(get()), CdnUrlProvider(get()), TelegraphUrlProvider(get()),
                TelegraphLinksParams(get()), CreepyConfig(get()), CreepyTelegraphConfig(get()), ConnectionParams(get()),
                GlobalConfig.AppInfo(AppVersionProvider(get()).getVersionName().orEmpty()),
            )
        }
        // Each client is a single, so every consumer receives the same instance.
        single { AppHttpClient(get(), get()) }
        single { PlainHttpClient(get(), get()) }
        single { TelegraphClient(get(), get()) }
        single { VersionClient(get(), get()) }
        single { GeolocationClient(get(), get()) }
        // Each PayloadLoader gets a new AesDecryptor, built here rather than injected.
        factory { PayloadLoader(get(), AesDecryptor()) }
        factory { ServerApi(get()) }
        factory { FeedbackRepository(get(), get()) }
        factory<GaltaZaRepository> { GaltaZaRepositoryImpl(get(), get()) }
        factory { GaltaZaInteractor(get(), get()) }
        // AppVersionProvider is built directly here, as it is for GlobalConfig, not taken from
        // Koin.
        factory<AppUpdateFeature> { AppUpdateRepositoryImpl(get(), AppVersionProvider(get()), get(), get(), get()) }
    }
}
