/*
 * Room database through which the VPN library stores its connection configs, connection status,
 * stored and global configs and protocol selection. Each abstract method returns one DAO or
 * accessor, and Room supplies the bodies.
 */
package com.renleno.persistent

import androidx.room.RoomDatabase
import app.config.ProtocolSelectionDao
import app.connection.dao.ConnectionConfigDao
import app.globalconfig.VpnGlobalConfigDao
import app.protocol.ConnectionStatusDao
import app.store.ConfigAccessor
import app.store.GlobalConfigAccessor

// Schema version 7; Room builds VpnLibraryDatabase_Impl.
abstract class VpnLibraryDatabase : RoomDatabase() {
    abstract fun connectionConfigDao(): ConnectionConfigDao
    abstract fun connectionStatusDao(): ConnectionStatusDao
    abstract fun configAccessor(): ConfigAccessor
    abstract fun globalConfigAccessor(): GlobalConfigAccessor
    abstract fun protocolSelectionDao(): ProtocolSelectionDao
    abstract fun vpnGlobalConfigDao(): VpnGlobalConfigDao
}
