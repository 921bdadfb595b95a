/*
 * Binds the home screen's dependencies for Koin. The VPN-side contracts are not built here but
 * fetched from DependencyRegistry each time one is injected, since every binding is a factory, so
 * the registry must already hold them when the home view model is first created. The other objects
 * are built fresh on every injection, and Koin fills their inner parameters by type through get().
 */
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
import ui.VpnProtocolFeature
import ui.VpnFeature
import ui.VpnGlobalConfigFeature
import ui.VpnConnectionConfigFeature

val homeModule = module {
    // The VPN part's contracts live in its registry, which VpnSdkBuilder fills at start.
    factory { DependencyRegistry.resolve(VpnFeature::class.java) }
    // The registry is asked only when the type is injected, not when the module loads, so a value
    // resolved earlier is never reused.
    factory { DependencyRegistry.resolve(VpnProtocolFeature::class.java) }
    factory { DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java) }
    factory { DependencyRegistry.resolve(ConfigProvider::class.java) }
    factory { DependencyRegistry.resolve(VpnConnectionConfigFeature::class.java) }
    // viewModelOf builds HomeViewModel by resolving each of its constructor parameters from Koin
    // by type, including the factories above.
    viewModelOf(::HomeViewModel)
    // Builds a new chain on every injection: a plain settings repository wrapped in a secure one,
    // wrapped in SettingsManager. Each get() is resolved by type from some other Koin module.
    factory<SettingsFeature> { SettingsManager(SecureSettingsRepositoryImpl(SettingsRepositoryImpl(get()), get())) }
    // The database lookup sits inside a lambda, so the registry is asked when the repository
    // invokes it, not when this factory runs.
    factory<ConnectionStatisticsFeature> { ConnectionStatisticsRepository { DependencyRegistry.resolve(VpnLibraryDatabase::class.java) } }
    // The five and two get() calls are resolved by type from bindings that Koin finds in the
    // modules it has loaded.
    factory { FeedbackPopupInteractor(get(), get(), get(), get(), get()) }
    factory<FeedbackSource> { FeedbackRepository(get(), get()) }
}
