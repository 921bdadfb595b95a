// Stand-in for strongSwan's VpnProfile as the app's fork fills it (Serializable here, so it travels
// in the connect intent).
package org.strongswan.android.data

import java.io.Serializable
import java.util.SortedSet

class VpnProfile : Serializable {
    enum class SelectedAppsHandling { SELECTED_APPS_DISABLE, SELECTED_APPS_EXCLUDE }

    var name: String? = null
    var gateway: String? = null
    var serverIp: String? = null
    var remoteId: String? = null
    var countryCode: String? = null
    var username: String? = null
    var password: String? = null
    var vpnType: VpnType? = null
    var flags: Int? = null
    var selectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE
    var selectedApps: SortedSet<String>? = null
        private set

    fun setSelectedApps(apps: SortedSet<String>) {
        selectedApps = apps
    }
}
