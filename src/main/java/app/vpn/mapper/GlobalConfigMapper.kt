/*
 * Converts the global config field by field between its persisted form and the VPN library's form,
 * rebuilding the optional geolocation as the matching type on each side.
 */
package app.vpn.mapper

import app.vpn2.Geolocation
import app.vpn2.VpnGlobalConfig
import vpn.persistent.config.GeolocationPersistent
import vpn.persistent.config.GlobalConfig

fun GlobalConfig.toVpnGlobalConfig() = VpnGlobalConfig(
    appName, url, creepy, versionName, connectionConfigRoute, v2rayCheckConnectionUrl,
    geolocation?.let { Geolocation(it.ip, it.isoCode, it.country, it.isProtected, it.city) },
    tokenFlow, exclusions, isPremium, appPreset,
)

/**
 * The VPN side calls the token field token, while the persisted side calls it tokenFlow; a null
 * geolocation stays null in both directions.
 */
fun VpnGlobalConfig.toGlobalConfig() = GlobalConfig(
    appName = appName, url = url, creepy = creepy, versionName = versionName,
    connectionConfigRoute = connectionConfigRoute, v2rayCheckConnectionUrl = v2rayCheckConnectionUrl,
    geolocation = geolocation?.let { GeolocationPersistent(it.ip, it.isoCode, it.country, it.isProtected, it.city) },
    tokenFlow = token, exclusions = exclusions, isPremium = isPremium, appPreset = appPreset,
)
