/*
 * Application entry point. It registers an activity tracker, starts Koin with every feature module
 * and initializes the VPN SDK. It then stores the startup configuration on the IO dispatcher, so
 * onCreate returns without waiting for that write.
 */
package com.vpnapp

import android.app.Application
import app.di3.DependencyRegistry
import config.GlobalConfig
import init.VpnSdkBuilder
import init.storeStartupConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.ActivityTracker
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import ui.ConfigProvider
import vpnconfig.VpnConfigAccessor

open class VpnApplication : Application() {
    private val activityTracker = ActivityTracker()

    /**
     * Returns the tracker that onCreate registers, so other code can read activity lifecycle state
     * from it.
     */
    fun getActivityTracker(): ActivityTracker = activityTracker

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityTracker)
        // Stopping first keeps startKoin from throwing when a Koin instance is still running from
        // an earlier start in the same process.
        stopKoin()
        startKoin {
            androidContext(this@VpnApplication)
            modules(
                lifecycle.getModule(), app.di4.CacheModule.module, database.module, app.di4.NetworkModule.module,
                app.di5.dataModule, app.di2.module, app.ads.advertModule, app.viewmodel.di.ViewModelModules.module,
                injection.viewModelModule, app.di.module, di.modules.appModule, di3.appModule, di2.shareModule,
                app.advert.di.ViewModelModules, app.home.homeModule, di.getModule(), app.data.di.DataModules.module
            )
        }
        // Runs after startKoin, so the SDK can use the injected modules.
        VpnSdkBuilder().withApplication(this).initialize()
        // The VPN global config and protocol rules that connecting reads, stored at every start.
        val globalConfig = get<GlobalConfig>()
        // These dependencies come from DependencyRegistry, not from Koin, and are resolved on the
        // main thread before the launch.
        val vpnConfigAccessor = DependencyRegistry.resolve(VpnConfigAccessor::class.java)
        val configProvider = DependencyRegistry.resolve(ConfigProvider::class.java)
        // The scope is created here and never kept, so no lifecycle cancels the store.
        CoroutineScope(Dispatchers.IO).launch {
            storeStartupConfig(this@VpnApplication, globalConfig, vpnConfigAccessor, configProvider)
        }
    }
}
