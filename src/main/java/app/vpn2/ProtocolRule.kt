/*
 * Protocol list plus default protocol, defaulting to an empty list and X_RAY.
 */
package app.vpn2

data class ProtocolRule(
    val enumeration: List<VpnProtocol> = emptyList(),
    val defaultProtocol: VpnProtocol = VpnProtocol.X_RAY
)
