/*
 * Registers factories for preferences and the network monitor with DependencyRegistry. Each
 * factory resolves Application from the same registry, so Application must be registered there
 * before either is resolved.
 */
package core

import android.app.Application
import app.di3.DependencyRegistry
import prefs.AppPreferences
import ui.NetworkMonitor

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(AppPreferences::class.java) {
            AppPreferences(DependencyRegistry.resolve(Application::class.java))
        }
        DependencyRegistry.register(NetworkMonitor::class.java) {
            NetworkMonitor(DependencyRegistry.resolve(Application::class.java))
        }
    }
}
