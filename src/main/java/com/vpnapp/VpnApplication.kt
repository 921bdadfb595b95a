package com.vpnapp

import android.app.Application
import lifecycle.ActivityTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class VpnApplication : Application() {
    private val activityTracker = ActivityTracker()

    fun getActivityTracker(): ActivityTracker = activityTracker

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityTracker)
        stopKoin()
        startKoin {
            androidContext(this@VpnApplication)
            modules(
                lifecycle.getModule(), app.di4.CacheModule.module, database.module, app.di4.NetworkModule.module,
                app.di5.dataModule, app.di2.module, app.ads.advertModule, app.viewmodel.di.ViewModelModules.module,
                injection.viewModelModule, app.di.module, di.modules.appModule, di3.appModule, di2.shareModule,
                app.advert.di.ViewModelModules, app.home.homeModule, app.data.di.DataModules.module
            )
        }
    }
}
