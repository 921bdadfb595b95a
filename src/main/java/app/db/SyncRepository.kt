package app.db

import app.persistent.server.ServerPersistent

interface SyncRepository : ServerDao {
    suspend fun updateServer(
        serverId: Int,
        countryCode: String,
        name: String,
        type: String,
        load: Double,
        isIke2SwitchAvailable: Boolean,
        isNearest: Boolean
    )

    suspend fun insertIgnore(entity: ServerPersistent): Long
    suspend fun deleteAllExcept(keptIds: List<Int>)
    suspend fun insertOrUpdate(entity: ServerPersistent) = syncItem(entity)

    override suspend fun insertServers(servers: List<ServerPersistent>) = syncItems(servers)
}

// An insert result of -1 means the row already exists, so its fields are updated instead.
suspend fun SyncRepository.syncItem(item: ServerPersistent) {
    // An insert result other than -1 means a new row was written with the item's fields.
    val isExistsInDb = insertIgnore(item) == -1L

    // Only rows that already existed get their fields updated.
    if (!isExistsInDb) return

    updateServer(
        item.id,
        item.countryCode,
        item.name,
        item.type,
        item.load,
        item.isIke2SwitchAvailable,
        item.isNearest
    )
}

suspend fun SyncRepository.syncItems(items: List<ServerPersistent>) {
    // Every item is inserted or updated (insertOrUpdate is syncItem), then deleteAllExcept removes
    // the rows whose id is not in the list; an empty list still calls deleteAllExcept.
    items.forEach { item -> insertOrUpdate(item) }

    val keptIds = items.map { it.id }

    deleteAllExcept(keptIds)
}
