package app.db

import app.persistent.server.ServerPersistent

interface SyncRepository : ServerDao {
    suspend fun upsert(
        serverId: Int,
        countryId: String,
        ip: String,
        countryCode: String,
        isBlocked: Double,
        isSelected: Boolean,
        isPing: Boolean
    )

    suspend fun insertIgnore(entity: ServerPersistent): Long
    suspend fun deleteByIds(ids: List<Int>)
    suspend fun markDeleted(entity: ServerPersistent) = syncItem(entity)

    override suspend fun insertServers(servers: List<ServerPersistent>) = syncItems(servers)
}

// An insert result of -1 means the row already exists, so its fields are updated instead.
suspend fun SyncRepository.syncItem(item: ServerPersistent) {
    // An insert result other than -1 means a new row was written with the item's fields.
    val isExistsInDb = insertIgnore(item) == -1L

    // Only rows that already existed get their fields updated.
    if (!isExistsInDb) return

    upsert(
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
    // Every item is inserted or updated (markDeleted is syncItem), then deleteByIds removes the
    // rows whose id is not in the list; an empty list still calls deleteByIds.
    items.forEach { item -> markDeleted(item) }

    val deletedIds = items.map { it.id }

    deleteByIds(deletedIds)
}
