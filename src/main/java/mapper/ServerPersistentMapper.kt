/*
 * Builds domain servers from stored rows. Type is looked up from the stored key and category from
 * the country code, and the list form keeps the input order.
 */
package mapper

import app.persistent.server.ServerPersistent
import vpn.server.Server
import vpn.server.ServerCategory
import vpn.server.ServerType

object ServerPersistentMapper {

    fun toServer(server: ServerPersistent) = Server(
        server.id, server.countryCode, server.name, server.load, ServerType.fromKey(server.type),
        server.isIke2SwitchAvailable, server.isNearest, server.isFavourite, ServerCategory.fromCountry(server.countryCode),
    )

    fun toServers(servers: List<ServerPersistent>) = servers.map(::toServer)
}
