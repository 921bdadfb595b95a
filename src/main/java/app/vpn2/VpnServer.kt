/*
 * Server record: id, country, name, load, type, node id and availability flags.
 */
package app.vpn2

data class VpnServer(
    val id: String,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: String,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val nodeId: Int
)
