/*
 * Enumerates the supported protocols with their display labels and parses a label back to a
 * constant.
 */
package app.vpn2

 enum class VpnProtocol(val value:String) {
    IKEV2("IKEv2"),
    OPEN_VPN_TCP("OpenVPN TCP"),
    OPEN_VPN_UDP("OpenVPN UDP"),
    PLANET_X_TCP("PlanetX TCP"),
    PLANET_X_UDP("PlanetX UDP"),
    X_RAY("StarGuard");

   companion object {
       /**
        * Unknown values fall back to X_RAY
        */
       fun fromValue(value: String): VpnProtocol {
           // Matching is exact and case-sensitive; any other string, such as a lowercase label,
           // yields X_RAY, so this never throws.
           return when (value) {
               "IKEv2" -> IKEV2
               "OpenVPN TCP" -> OPEN_VPN_TCP
               "OpenVPN UDP" -> OPEN_VPN_UDP
               "PlanetX TCP"  -> PLANET_X_TCP
               "PlanetX UDP"  -> PLANET_X_UDP
               "StarGuard" -> X_RAY
               else -> {
                   return X_RAY
               }
           }
       }
   }
}
