package app.home

import app.di3.DependencyRegistry
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import ui.ConfigProvider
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
}
