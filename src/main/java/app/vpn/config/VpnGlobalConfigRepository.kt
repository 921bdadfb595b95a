/*
 * Connects the stored global config to the VPN feature's config model. Reads go through a
 * hand-written mapping flow that converts each stored GlobalConfig as the storage emits it. Writes
 * convert the other way before saving. The storage's flow alone decides when and how often
 * collectors receive values.
 */
package app.vpn.config

import app.store.GlobalConfigStore
import app.vpn.mapper.toGlobalConfig
import app.vpn.mapper.toVpnGlobalConfig
import app.vpn2.VpnGlobalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vpn.persistent.config.GlobalConfig
import ui.VpnGlobalConfigFeature

/**
 * This flow is cold. Each collection subscribes to the upstream anew and converts every value as
 * it arrives, and a null stays null.
 */
private class MappedConfigFlow(
    private val upstream: Flow<GlobalConfig?>,
) : Flow<VpnGlobalConfig?> {

    /**
     * Wrapping the collector means each upstream value is converted and emitted downstream before
     * the next one is collected, in the collecting coroutine.
     */
    override suspend fun collect(collector: FlowCollector<VpnGlobalConfig?>) {
        upstream.collect(
            ConfigEmitMapper(collector),
        )
    }

    private class ConfigEmitMapper(
        private val downstream: FlowCollector<VpnGlobalConfig?>,
    ) : FlowCollector<GlobalConfig?> {

        override suspend fun emit(value: GlobalConfig?) {
            downstream.emit(
                value?.toVpnGlobalConfig(),
            )
        }
    }
}

class VpnGlobalConfigRepository(
    private val globalConfigStorage: GlobalConfigStore,
) : VpnGlobalConfigFeature {

    // A fresh mapped flow over the storage on every access.
    override val configFlow: Flow<VpnGlobalConfig?>
        get() =
            MappedConfigFlow(
                upstream = globalConfigStorage.observe(),
            )

    /**
     * The value is converted to the storage model before saving. Collectors of configFlow see it
     * only if the storage's observe emits it again.
     */
    override fun saveConfig(value: VpnGlobalConfig) {
        // save is a plain call, not a suspending one, so any threading or persistence timing is
        // left to the storage.
        globalConfigStorage.save(
            value.toGlobalConfig(),
        )
    }
}
