// Stand-in for strongSwan's VpnType (only the type the app uses).
package org.strongswan.android.data

enum class VpnType {
    /**
     * Carries no identifier or feature set, which strongSwan gives each of its constants.
     */
    IKEV2_EAP
}
