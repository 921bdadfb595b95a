/*
 * Room database for servers, the selected server, versions and settings. VpnDatabase_Impl builds
 * each DAO the first time it is asked for and then reuses it.
 */
package com.vpnapp.persistent

import androidx.room.RoomDatabase
import app.db.ConfigSource
import app.db.SyncRepository
import settings.SettingsDao
import versions.VersionDao

// The app's own database, file "vpn-database"; Room builds VpnDatabase_Impl.
abstract class VpnDatabase : RoomDatabase() {
    abstract fun serverDao(): SyncRepository
    abstract fun selectedServerDao(): ConfigSource
    abstract fun versionDao(): VersionDao
    abstract fun settingsDao(): SettingsDao
}
