package app.vpn.mapper

import app.vpn2.Geolocation
import app.vpn2.VpnGlobalConfig
import vpn.persistent.config.GeolocationPersistent
import vpn.persistent.config.GlobalConfig

fun GlobalConfig.toVpnGlobalConfig(): VpnGlobalConfig = VpnGlobalConfig(
    appName, url, creepy, versionName, connectionConfigRoute, v2rayCheckConnectionUrl,
    geolocation?.let { Geolocation(it.ip, it.isoCode, it.country, it.isProtected, it.city) },
    tokenFlow, exclusions, isPremium, appPreset,
)

fun VpnGlobalConfig.toGlobalConfig(): GlobalConfig = GlobalConfig(
    1, appName, url, creepy, versionName, connectionConfigRoute, v2rayCheckConnectionUrl,
    geolocation?.let { GeolocationPersistent(it.ip, it.isoCode, it.country, it.isProtected, it.city) },
    token, exclusions, isPremium, appPreset,
)
