/*
 * Registers network services in the dependency registry. Device info resolves to the
 * DeviceInfoProvider object. ApiClient is built from the registered config store and log recorder,
 * with JSON that ignores unknown keys. Both must be resolvable when the ApiClient factory runs.
 */
package network

import app.device.DeviceInfoProvider
import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import kotlinx.serialization.json.Json
import logging.LogRecorder
import networkclient.ApiClient
import traffic.DeviceInfoSource

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(DeviceInfoSource::class.java) { DeviceInfoProvider }

        DependencyRegistry.register(ApiClient::class.java) {
            ApiClient(
                DependencyRegistry.resolve(GlobalConfigStore::class.java),
                DependencyRegistry.resolve(LogRecorder::class.java),
                Json { ignoreUnknownKeys = true }
            )
        }
    }
}
