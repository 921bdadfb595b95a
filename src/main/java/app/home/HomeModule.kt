package app.home

import app.di3.DependencyRegistry
import app.feedback.FeedbackSource
import app.settings.SettingsFeature
import com.renleno.persistent.VpnLibraryDatabase
import feedback.FeedbackPopupInteractor
import feedback.data.FeedbackRepository
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import securesettings.SecureSettingsRepositoryImpl
import settings.SettingsRepositoryImpl
import settings2.SettingsManager
import statistics.ConnectionStatisticsRepository
import ui.ConfigProvider
import ui.ConnectionStatisticsFeature
import ui.ServerCache
import ui.ServerListProvider
import ui.SessionStore
import ui.VpnStateProvider

val homeModule = module {
    // The VPN part's contracts live in its registry, which VpnSdkBuilder fills at start.
    factory { DependencyRegistry.resolve(ServerListProvider::class.java) }
    factory { DependencyRegistry.resolve(ServerCache::class.java) }
    factory { DependencyRegistry.resolve(SessionStore::class.java) }
    factory { DependencyRegistry.resolve(ConfigProvider::class.java) }
    factory { DependencyRegistry.resolve(VpnStateProvider::class.java) }
    viewModelOf(::HomeViewModel)
    factory<SettingsFeature> { SettingsManager(SecureSettingsRepositoryImpl(SettingsRepositoryImpl(get()), get())) }
    factory<ConnectionStatisticsFeature> { ConnectionStatisticsRepository { DependencyRegistry.resolve(VpnLibraryDatabase::class.java) } }
    factory { FeedbackPopupInteractor(get(), get(), get(), get(), get()) }
    factory<FeedbackSource> { FeedbackRepository(get(), get()) }
}
