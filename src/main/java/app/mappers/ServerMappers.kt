package app.mappers

import app.vpn2.VpnServer
import vpn.server.Server

/** The server as the VPN core takes it; the node is the server's own id. */
fun Server.toVpnServer(): VpnServer =
    VpnServer(id.toString(), countryCode, name, load, type.key, isIke2SwitchAvailable, isNearest, id)
