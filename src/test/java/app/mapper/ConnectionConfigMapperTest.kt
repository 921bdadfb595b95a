/*
 * Checks which OpenVPN text toPersistent picks for each protocol. TCP and UDP take their own
 * texts, the two PLANET_X protocols take the xor variants, and IKEV2 and X_RAY take the plain
 * config.
 */
package app.mapper

import app.vpn.entity.ConnectionConfigResponse
import app.vpn2.VpnProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConnectionConfigMapperTest {
    private val response = ConnectionConfigResponse(
        nodeId = 7, ipAddress = "10.0.0.7", host = "node7", ovpnConfig = "plain",
        ovpnConfigTcp = "tcp", ovpnConfigUdp = "udp", ovpnConfigTcpXor = "tcp xor", ovpnConfigUdpXor = "udp xor",
    )

    @Test
    fun eachOpenVpnProtocolGetsItsOwnConfigText() {
        // mapToVpnConfig is applied, so each text is checked after the full mapping.
        val texts = VpnProtocol.entries.associateWith { toPersistent(response, it)!!.mapToVpnConfig().ovpnConfig }
        assertEquals(
            mapOf(
                VpnProtocol.IKEV2 to "plain", VpnProtocol.OPEN_VPN_TCP to "tcp", VpnProtocol.OPEN_VPN_UDP to "udp",
                VpnProtocol.PLANET_X_TCP to "tcp xor", VpnProtocol.PLANET_X_UDP to "udp xor", VpnProtocol.X_RAY to "plain",
            ),
            texts,
        )
        // A missing UDP text falls back to the plain config.
        assertEquals("plain", toPersistent(response.copy(ovpnConfigUdp = null), VpnProtocol.OPEN_VPN_UDP)!!.ovpnConfig)
        // Without a host, no persistent config is produced.
        assertNull(toPersistent(response.copy(host = null), VpnProtocol.OPEN_VPN_TCP))
    }
}
