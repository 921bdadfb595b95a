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
                app.di5.dataModule, app.di2.module, app.ads.advertModule, app.home.homeModule, di2.shareModule
            )
        }
    }
}
