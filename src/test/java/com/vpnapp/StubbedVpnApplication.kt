/*
 * Makes every Robolectric application start rebuild the app from scratch: the registry's instances
 * map is emptied by reflection, BackendStub is started, and only then does VpnApplication's own
 * onCreate run.
 */
package com.vpnapp

import app.di3.DependencyRegistry
import backend.BackendStub

/**
 * The tests' application (robolectric.properties): VpnApplication started as a fresh process on the
 * backend stand-in. The registry is a JVM-wide object that outlives Robolectric's application.
 */
class StubbedVpnApplication : VpnApplication() {
    override fun onCreate() {
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
        BackendStub.start(this)
        super.onCreate()
    }
}
