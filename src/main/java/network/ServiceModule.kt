package network

import app.device.DeviceInfoProvider
import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import kotlinx.serialization.json.Json
import logging.LogRecorder
import networkclient.ApiClient
import traffic.TrafficCounter

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(TrafficCounter::class.java) { DeviceInfoProvider }

        DependencyRegistry.register(ApiClient::class.java) {
            ApiClient(
                DependencyRegistry.resolve(GlobalConfigStore::class.java),
                DependencyRegistry.resolve(LogRecorder::class.java),
                Json { ignoreUnknownKeys = true }
            )
        }
    }
}
