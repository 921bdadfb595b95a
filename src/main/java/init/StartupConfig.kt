/*
 * Writes the VPN global settings through the accessor, then passes the protocol config to the
 * config provider.
 */
package init

import android.content.Context
import app.vpn2.ProductFlavor
import app.vpn2.ProtocolRule
import app.vpn2.VpnConfig
import app.vpn2.VpnGlobalConfig
import app.vpn2.VpnProtocol
import config.GlobalConfig
import ui.ConfigProvider
import vpnconfig.VpnConfigAccessor

/**
 * Stores, at every start, the VPN global config built from the app's own configuration and the
 * protocol rules (every protocol, StarGuard first), which connecting reads.
 */
suspend fun storeStartupConfig(
    context: Context,
    globalConfig: GlobalConfig,
    vpnConfigAccessor: VpnConfigAccessor,
    configProvider: ConfigProvider,
) {
    // Token, geolocation and exclusions are written as null, premium as false and the preset as
    // Lite on every call. The check URL is plain concatenation, so if geolocationUrl has no
    // trailing slash, "ip" is joined onto its last segment.
    vpnConfigAccessor.setVpnConfig(
        VpnGlobalConfig(
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            url = globalConfig.apiUrl,
            creepy = globalConfig.encryptionKey,
            versionName = globalConfig.appInfo.version,
            connectionConfigRoute = "v1/connection/config",
            v2rayCheckConnectionUrl = globalConfig.geolocationUrl + "ip",
            geolocation = null,
            token = null,
            exclusions = null,
            isPremium = false,
            appPreset = ProductFlavor.Lite,
        )
    )
    // The list and the rule both take VpnProtocol.entries, so both follow the enum's declaration
    // order.
    configProvider.handle(VpnConfig(true, VpnProtocol.entries, ProtocolRule(VpnProtocol.entries)))
}
