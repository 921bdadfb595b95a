/*
 * Holds one stored connection configuration for a server: its address, credentials, per-protocol
 * ports and configs, and protocol support flags.
 */
package app.connection.model

/**
 * id defaults to 1, and the protocol configs and nullable Int support flags default to null, so
 * callers pass only the required server fields.
 */
data class ConnectionConfigPersistent(
    val id: Int = 1,
    val nodeId: Long,
    val ipAddress: String,
    val host: String,
    val scheme: String,
    val sharedKey: String,
    val ca: String?,
    val ovpnTcpPort: Int?,
    val ovpnUdpPort: Int?,
    val ssPort: Int,
    val proxyPort: Int,
    val city: String,
    val accessUser: String,
    val accessKey: String,
    val publicKey: String?,
    val privateKey: String?,
    val expireSeconds: Long,
    val ovpnConfig: String? = null,
    val wireguardConfig: String? = null,
    val xrayConfig: String? = null,
    val isIke2Supt: Int? = null,
    val isXraySupt: Int? = null,
    val isUdpSupt: Int? = null,
    val isTcpSupt: Int? = null,
    val isUdpXorSupt: Int? = null,
    val isTcpXorSupt: Int? = null,
) {
    companion object
}
