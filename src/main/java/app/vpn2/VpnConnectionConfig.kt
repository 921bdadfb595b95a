/*
 * Holds one node's connection settings as an immutable value: its addresses, per-protocol ports,
 * credentials, key material, per-protocol config text and nullable Int support flags. Nothing is
 * derived or validated here. Callers read the public fields, while the private ones are reachable
 * only through equals, hashCode and toString. All three are written by hand over the same full
 * list of constructor parameters, so any new field must be added to each of them to keep equal
 * objects hashing alike in sets and maps.
 */
package app.vpn2

/**
 * This class wraps a VPN node's connection config
 */
class VpnConnectionConfig(
    val nodeId: Long,
    val ipAddress: String,
    val host: String,
    private val scheme: String?,
    private val sharedKey: String?,
    private val ca: String?,
    private val ovpnTcpPort: Int?,
    private val ovpnUdpPort: Int?,
    private val ssPort: Int?,
    private val proxyPort: Int?,
    val city: String,
    val accessUser: String,
    val accessKey: String,
    private val expireSeconds: Long?,
    private val publicKey: String?,
    private val privateKey: String?,
    val ovpnConfig:String?,
    private val wireguardConfig: String?,
    val xrayConfig:String?,

    val isIke2Supported: Int?,
    val isXraySupported: Int?,
    val isUdpSupported: Int?,
    val isTcpSupported: Int?,
    val isUdpXorSupported: Int?,
    val isTcpXorSupported: Int?,
) {

    /**
     * Value equality over every constructor parameter, private ones included, so two configs for
     * the same nodeId still differ if, say, only expireSeconds changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check makes a null argument or an object of another type return false.
        if (other !is VpnConnectionConfig) return false

        if (nodeId != other.nodeId) return false
        if (ipAddress != other.ipAddress) return false
        if (host != other.host) return false
        if (scheme != other.scheme) return false
        if (sharedKey != other.sharedKey) return false
        if (ca != other.ca) return false
        if (ovpnTcpPort != other.ovpnTcpPort) return false
        if (ovpnUdpPort != other.ovpnUdpPort) return false
        if (ssPort != other.ssPort) return false
        if (proxyPort != other.proxyPort) return false
        if (city != other.city) return false
        if (accessUser != other.accessUser) return false
        if (accessKey != other.accessKey) return false
        if (expireSeconds != other.expireSeconds) return false
        if (publicKey != other.publicKey) return false
        if (privateKey != other.privateKey) return false
        if (ovpnConfig != other.ovpnConfig) return false
        if (wireguardConfig != other.wireguardConfig) return false
        if (xrayConfig != other.xrayConfig) return false
        // The support flags compare as Int?, so null and 0 are unequal even though both hash to 0
        // below; that only causes a hash collision and keeps the equals/hashCode contract.
        if (isIke2Supported != other.isIke2Supported) return false
        if (isXraySupported != other.isXraySupported) return false
        if (isUdpSupported != other.isUdpSupported) return false
        if (isTcpSupported != other.isTcpSupported) return false
        if (isUdpXorSupported != other.isUdpXorSupported) return false
        if (isTcpXorSupported != other.isTcpXorSupported) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with the usual multiply-by-31 step, so equal
     * objects yield equal hashes, and Int overflow simply wraps around. Example: nodeId 5 hashes
     * to 5, and the next step gives 31 * 5 + ipAddress.hashCode().
     */
    override fun hashCode(): Int {
        var result = nodeId.hashCode()
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + host.hashCode()
        // Null optional fields add 0, so a null scheme and a scheme whose string hash is 0 give
        // the same result at this step.
        result = 31 * result + (scheme?.hashCode() ?: 0)
        result = 31 * result + (sharedKey?.hashCode() ?: 0)
        result = 31 * result + (ca?.hashCode() ?: 0)
        result = 31 * result + (ovpnTcpPort?.hashCode() ?: 0)
        result = 31 * result + (ovpnUdpPort?.hashCode() ?: 0)
        result = 31 * result + (ssPort?.hashCode() ?: 0)
        result = 31 * result + (proxyPort?.hashCode() ?: 0)
        result = 31 * result + city.hashCode()
        result = 31 * result + accessUser.hashCode()
        result = 31 * result + accessKey.hashCode()
        result = 31 * result + (expireSeconds?.hashCode() ?: 0)
        result = 31 * result + (publicKey?.hashCode() ?: 0)
        result = 31 * result + (privateKey?.hashCode() ?: 0)
        result = 31 * result + (ovpnConfig?.hashCode() ?: 0)
        result = 31 * result + (wireguardConfig?.hashCode() ?: 0)
        result = 31 * result + (xrayConfig?.hashCode() ?: 0)
        result = 31 * result + (isIke2Supported?.hashCode() ?: 0)
        result = 31 * result + (isXraySupported?.hashCode() ?: 0)
        result = 31 * result + (isUdpSupported?.hashCode() ?: 0)
        result = 31 * result + (isTcpSupported?.hashCode() ?: 0)
        result = 31 * result + (isUdpXorSupported?.hashCode() ?: 0)
        result = 31 * result + (isTcpXorSupported?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field in declaration order; the six support flags use shortened labels such as
     * isIke2Supt rather than their property names.
     */
    override fun toString(): String {
        return "VpnConnectionConfig(nodeId=$nodeId, " +
                "ipAddress=$ipAddress, " +
                "host=$host, " +
                "scheme=$scheme, " +
                "sharedKey=$sharedKey, " +
                "ca=$ca, " +
                "ovpnTcpPort=$ovpnTcpPort, " +
                "ovpnUdpPort=$ovpnUdpPort, " +
                "ssPort=$ssPort, " +
                "proxyPort=$proxyPort, " +
                "city=$city, " +
                "accessUser=$accessUser, " +
                "accessKey=$accessKey, " +
                "expireSeconds=$expireSeconds, " +
                "publicKey=$publicKey, " +
                "privateKey=$privateKey, " +
                "ovpnConfig=$ovpnConfig, " +
                "wireguardConfig=$wireguardConfig, " +
                "xrayConfig=$xrayConfig, " +
                "isIke2Supt=$isIke2Supported, " +
                "isXraySupt=$isXraySupported, " +
                "isUdpSupt=$isUdpSupported, " +
                "isTcpSupt=$isTcpSupported, " +
                "isUdpXorSupt=$isUdpXorSupported, " +
                "isTcpXorSupt=$isTcpXorSupported)"
    }


}
