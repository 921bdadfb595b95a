/*
 * Converts a server's connection-config response into the stored form and then converts that
 * stored form into the VPN core's VpnConnectionConfig. On the way in, it keeps only the OpenVPN
 * text for the chosen protocol and replaces missing optional values with empty strings or zeros.
 * The way out copies every field without any change.
 */
package app.mapper

import app.connection.model.ConnectionConfigPersistent
import app.vpn.entity.ConnectionConfigResponse
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol

/**
 * Keeps the OpenVPN text that belongs to [protocol] (plain ovpn_config where the server sends no
 * variant). A response without node id, address or host gives null.
 */
fun toPersistent(response: ConnectionConfigResponse, protocol: VpnProtocol): ConnectionConfigPersistent? {
    // The variant for the protocol wins whenever it is present, and the plain text is the
    // fallback. For example, OPEN_VPN_UDP with a null ovpnConfigUdp stores ovpnConfig. IKEV2 and
    // X_RAY always take the plain text.
    val ovpnConfig = when (protocol) {
        VpnProtocol.OPEN_VPN_TCP -> response.ovpnConfigTcp
        VpnProtocol.OPEN_VPN_UDP -> response.ovpnConfigUdp
        VpnProtocol.PLANET_X_TCP -> response.ovpnConfigTcpXor
        VpnProtocol.PLANET_X_UDP -> response.ovpnConfigUdpXor
        VpnProtocol.IKEV2, VpnProtocol.X_RAY -> null
    } ?: response.ovpnConfig
    // Each return null leaves the whole function before anything is built. Missing text fields
    // become empty strings, missing ssPort, proxyPort and expire become zero, and ca, both OpenVPN
    // ports and both keys stay nullable.
    return ConnectionConfigPersistent(
        nodeId = response.nodeId ?: return null,
        ipAddress = response.ipAddress ?: return null,
        host = response.host ?: return null,
        scheme = response.scheme.orEmpty(),
        sharedKey = response.sharedKey.orEmpty(),
        ca = response.ca,
        ovpnTcpPort = response.ovpnTcpPort,
        ovpnUdpPort = response.ovpnUdpPort,
        ssPort = response.ssPort ?: 0,
        proxyPort = response.proxyPort ?: 0,
        city = response.city.orEmpty(),
        accessUser = response.accessUser.orEmpty(),
        accessKey = response.accessKey.orEmpty(),
        publicKey = response.publicKey,
        privateKey = response.privateKey,
        expireSeconds = response.expire ?: 0L,
        ovpnConfig = ovpnConfig,
        wireguardConfig = response.wireguardConfig,
        xrayConfig = response.xrayConfig,
        isIke2Supt = response.isIke2Supt,
        isXraySupt = response.isXraySupt,
        isUdpSupt = response.isUdpSupt,
        isTcpSupt = response.isTcpSupt,
        isUdpXorSupt = response.isUdpXorSupt,
        isTcpXorSupt = response.isTcpXorSupt,
    )
}

/**
 * The arguments are positional, so they must follow VpnConnectionConfig's constructor order. Here
 * expireSeconds comes before publicKey, and a reordering there would silently swap fields of the
 * same type.
 */
fun ConnectionConfigPersistent.mapToVpnConfig() = VpnConnectionConfig(
    nodeId, ipAddress, host, scheme, sharedKey, ca, ovpnTcpPort, ovpnUdpPort, ssPort, proxyPort,
    city, accessUser, accessKey, expireSeconds, publicKey, privateKey, ovpnConfig, wireguardConfig,
    xrayConfig, isIke2Supt, isXraySupt, isUdpSupt, isTcpSupt, isUdpXorSupt, isTcpXorSupt,
)
