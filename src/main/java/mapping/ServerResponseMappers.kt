package mapping

import app.network.entity.ServerResponse
import app.persistent.server.ServerPersistent

/** Entries without an id are dropped; favourites are kept locally, so none comes from the list. */
fun List<ServerResponse>.toServers(): List<ServerPersistent> = mapNotNull { server ->
    ServerPersistent(
        id = server.id ?: return@mapNotNull null,
        countryCode = server.countryCode.orEmpty(),
        name = server.title.orEmpty(),
        type = server.type.orEmpty(),
        load = server.load ?: 0.0,
        isIke2SwitchAvailable = server.isIke2NodeSwitchAvbl == true,
        isNearest = server.isNearest == true,
        isFavourite = false,
    )
}
