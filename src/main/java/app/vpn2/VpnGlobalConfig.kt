/*
 * Bundles app-wide settings into one immutable value: app identity, endpoint URLs, the connection
 * config route, an optional geolocation, token and exclusion set, the premium flag and the app
 * preset. Its hand-written equals, hashCode and toString each cover all eleven fields.
 */
package app.vpn2

import java.util.HashSet

class VpnGlobalConfig(
    val appName:String,
    val url:String,
    val creepy:String,
    val versionName:String,
    val connectionConfigRoute:String,
    val v2rayCheckConnectionUrl:String,
    val geolocation: Geolocation?,
    val token:String?,
    val exclusions: HashSet<*>?,
    val isPremium: Boolean,
    val appPreset: ProductFlavor,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VpnGlobalConfig) return false

        if (appName != other.appName) return false
        if (url != other.url) return false
        if (creepy != other.creepy) return false
        if (versionName != other.versionName) return false
        if (connectionConfigRoute != other.connectionConfigRoute) return false
        if (v2rayCheckConnectionUrl != other.v2rayCheckConnectionUrl) return false
        // Geolocation equality comes from that type's own equals, and null equals only null.
        if (geolocation != other.geolocation) return false
        if (token != other.token) return false
        // exclusions uses HashSet set equality: same size and same members, regardless of
        // insertion order, so {a, b} equals {b, a}.
        if (exclusions != other.exclusions) return false
        if (isPremium != other.isPremium) return false
        if (appPreset != other.appPreset) return false

        return true
    }

    /**
     * Uses the same field order as equals with the 31-multiplier fold; nulls add 0 and isPremium
     * adds 1 or 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + creepy.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + connectionConfigRoute.hashCode()
        result = 31 * result + v2rayCheckConnectionUrl.hashCode()
        result = 31 * result + (geolocation?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (exclusions?.hashCode() ?: 0)
        result = 31 * result + (if (isPremium) 1 else 0)
        result = 31 * result + appPreset.hashCode()
        return result
    }

    /**
     * Prints all fields, with geolocation, exclusions and appPreset rendered through their own
     * toString.
     */
    override fun toString(): String {
        return "VpnGlobalConfig(appName=$appName, " +
                "url=$url, " +
                "creepy=$creepy, " +
                "versionName=$versionName, " +
                "connectionConfigRoute=$connectionConfigRoute, " +
                "v2rayCheckConnectionUrl=$v2rayCheckConnectionUrl, " +
                "geolocation=$geolocation, " +
                "token=$token, " +
                "exclusions=$exclusions, " +
                "isPremium=$isPremium, " +
                "appPreset=$appPreset)"
    }

}
