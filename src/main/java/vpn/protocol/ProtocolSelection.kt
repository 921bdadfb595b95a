package vpn.protocol

/**
 * The selected VPN protocol together with its kind.
 */
class ProtocolSelection(
    val protocolKind: Int = 1,
    val selectedProtocolId: String
) {
    /**
     * The empty companion lets callers declare companion extension functions on this type.
     */
    companion object
}
