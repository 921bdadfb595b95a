package vpn.persistent.config

import app.vpn2.ProductFlavor

// Row id 1 of vpn_global_config.
data class GlobalConfig(
    val id: Int = 1,
    val appName: String,
    val url: String,
    val creepy: String,
    val versionName: String,
    val connectionConfigRoute: String,
    val v2rayCheckConnectionUrl: String,
    val geolocation: GeolocationPersistent?,
    val tokenFlow: String?,
    val exclusions: HashSet<*>?,
    val isPremium: Boolean,
    val appPreset: ProductFlavor,
)
