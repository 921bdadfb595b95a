/*
 * Holds the connection settings for one node, decoded by kotlinx.serialization from a JSON object
 * whose snake_case keys are mapped onto Kotlin properties. Every property is nullable and defaults
 * to null, so decoding succeeds when any key is absent, and callers must null-check each value
 * before use. The class carries no behaviour of its own; equality, copy and toString come from it
 * being a data class.
 */
package app.vpn.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serial descriptor name, which kotlinx.serialization uses as
 * the type discriminator in polymorphic encoding; it renames no JSON key. The is_*_supt flags are
 * declared as Int rather than Boolean, so they must arrive as JSON numbers.
 */
@Serializable
@SerialName("com.renleno.network.client.entity.ConnectionConfigResponse")
data class ConnectionConfigResponse(
    @SerialName("node_id")
    val nodeId: Long? = null,
    @SerialName("ip_address")
    val ipAddress: String? = null,
    @SerialName("host")
    val host: String? = null,
    @SerialName("scheme")
    val scheme: String? = null,
    @SerialName("shared_key")
    val sharedKey: String? = null,
    @SerialName("ca")
    val ca: String? = null,
    @SerialName("ovpn_tcp_port")
    val ovpnTcpPort: Int? = null,
    @SerialName("ovpn_udp_port")
    val ovpnUdpPort: Int? = null,
    @SerialName("ss_port")
    val ssPort: Int? = null,
    @SerialName("proxy_port")
    val proxyPort: Int? = null,
    @SerialName("city")
    val city: String? = null,
    @SerialName("access_user")
    val accessUser: String? = null,
    @SerialName("ss_key")
    val ssKey: String? = null,
    @SerialName("access_key")
    val accessKey: String? = null,
    @SerialName("public_key")
    val publicKey: String? = null,
    @SerialName("private_key")
    val privateKey: String? = null,
    @SerialName("connection_expires_at")
    val expire: Long? = null,
    @SerialName("wireguard_config")
    val wireguardConfig: String? = null,
    @SerialName("ovpn_config")
    val ovpnConfig: String? = null,
    @SerialName("ovpn_config_tcp")
    val ovpnConfigTcp: String? = null,
    @SerialName("ovpn_config_tcp_xor")
    val ovpnConfigTcpXor: String? = null,
    @SerialName("ovpn_config_udp")
    val ovpnConfigUdp: String? = null,
    @SerialName("ovpn_config_udp_xor")
    val ovpnConfigUdpXor: String? = null,
    @SerialName("ovpn_config_cert")
    val ovpnConfigCert: String? = null,
    @SerialName("xray_config")
    val xrayConfig: String? = null,
    @SerialName("is_ike2_supt")
    val isIke2Supt: Int? = null,
    @SerialName("is_xray_supt")
    val isXraySupt: Int? = null,
    @SerialName("is_udp_supt")
    val isUdpSupt: Int? = null,
    @SerialName("is_tcp_supt")
    val isTcpSupt: Int? = null,
    @SerialName("is_udp_xor_supt")
    val isUdpXorSupt: Int? = null,
    @SerialName("is_tcp_xor_supt")
    val isTcpXorSupt: Int? = null,
)
