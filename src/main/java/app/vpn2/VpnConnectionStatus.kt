/*
 * Models the stages of a VPN connection. Each stage holds the connection id and the time it was
 * last updated, and each subclass passes its own fixed state code to the base class.
 */
package app.vpn2

/**
 * ChangeServerDisconnected and Disconnected both carry stateCode 1, so stateCode alone cannot tell
 * them apart. Match on the subclass type instead. Data class equality uses only connectionId and
 * updatedAt plus the class itself.
 */
sealed class VpnConnectionStatus(
    open val stateCode: Int,
    open val connectionId: Int,
    open val updatedAt: Long
) {

    /**
     * we use this state, when change a server
     */
    data class ChangeServerDisconnected(
        override val connectionId: Int,
        override val updatedAt:Long
    ):VpnConnectionStatus(1,connectionId,updatedAt)



    data class Disconnected(
        override val connectionId: Int,
        override val updatedAt:Long
    ):VpnConnectionStatus(1,connectionId,updatedAt)


    /**
     * Its code is 512, while the other states use 1, 2 and 4.
     */
    data class Disconnecting(
        override val connectionId:Int,
        override val updatedAt:Long
    ):VpnConnectionStatus(512,connectionId,updatedAt)


    data class Connected(
        override val connectionId:Int,
        override val updatedAt:Long
    ):VpnConnectionStatus(4,connectionId,updatedAt)

    data class Connecting(
        override val connectionId:Int,
        override val updatedAt:Long
    ):VpnConnectionStatus(2,connectionId,updatedAt)


    /**
     * The empty companion object lets extension functions be declared as VpnConnectionStatus.name.
     */
    companion object


}
