/*
 * Defines the SQLite schema for six tables and opens the database through a Room helper. On open,
 * the helper creates the tables, validates an existing file against the expected columns, or drops
 * everything and notifies callbacks. The same six table names appear in four places: the CREATE
 * and DROP statements, the schema checks, the invalidation tracker list and clearAllTables(). A
 * table added in one place needs to be added in all of them. Data access goes through six accessor
 * objects. Each is created lazily, once per database instance, behind double-checked locking on
 * the volatile fields.
 */
package com.renleno.persistent;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import app.config.ProtocolSelectionDao;
import app.config.ProtocolSelectionDao_Impl;
import app.connection.dao.ConnectionConfigDao;
import app.connection.dao.ConnectionConfigDaoImpl;
import app.globalconfig.VpnGlobalConfigDao;
import app.globalconfig.VpnGlobalConfigDao_Impl;
import app.protocol.ConnectionStatusDao;
import app.protocol.ConnectionStatusDao_Impl;
import app.store.ConfigAccessor;
import app.store.GlobalConfigAccessor;
import app.store.GlobalConfigDaoImpl;
import app.store.VpnConfigDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database that the rest of the code reaches through its VpnLibraryDatabase type. It
 * builds the open helper and the invalidation tracker, and it owns the cached accessor instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnLibraryDatabase_Impl extends VpnLibraryDatabase {
  // Each of the six volatile fields caches the object its getter builds. It stays null until the
  // first call. Volatile lets the unlocked null check in a getter see an instance that another
  // thread set inside the lock.
  private volatile ConnectionStatusDao _connectionStatusDao;

  private volatile ProtocolSelectionDao _protocolSelectionDao;

  private volatile ConnectionConfigDao _connectionConfigDao;

  private volatile ConfigAccessor _configAccessor;

  private volatile GlobalConfigAccessor _globalConfigAccessor;

  private volatile VpnGlobalConfigDao _vpnGlobalConfigDao;

  // Wraps a RoomOpenHelper around a delegate for schema version 7, passed to Delegate(7), with an
  // identity hash and a legacy hash. The result is turned into a SupportSQLiteOpenHelper by the
  // factory in config. The delegate methods below run during open, create and migration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash literal below must equal the identity_hash written into room_master_table in
    // createAllTables(); change both together or they fall out of step.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets createAllTables() run against a file that already has some of these tables without
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_connection_status` (`id` INTEGER NOT NULL, `connection_status` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // vpn_protocol holds one TEXT value per id, and that value may not be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_protocol` (`id` INTEGER NOT NULL, `selected_protocol` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // These 26 columns must match the 26 entries checked for connection_config in onValidateSchema(),
        // including which ones allow NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `connection_config` (`id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `host` TEXT NOT NULL, `scheme` TEXT NOT NULL, `shared_key` TEXT NOT NULL, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port` INTEGER, `ss_port` INTEGER NOT NULL, `proxy_port` INTEGER NOT NULL, `city` TEXT NOT NULL, `access_user` TEXT NOT NULL, `access_key` TEXT NOT NULL, `public_key` TEXT, `private_key` TEXT, `expire_seconds` INTEGER NOT NULL, `ovpn_config` TEXT, `wireguard_config` TEXT, `xray_config` TEXT, `field_is_ike_supt` INTEGER, `field_is_xray_supt` INTEGER, `field_is_udp_supt` INTEGER, `field_is_tcp_supt` INTEGER, `field_is_udp_xor_supt` INTEGER, `field_is_tcp_xor_supt` INTEGER, PRIMARY KEY(`id`))");
        // Lists and rules in vpn_config are stored as NOT NULL TEXT columns. The boolean-named
        // column is an INTEGER, as SQLite has no separate boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // vpn_global_config has 12 columns, and only geolocation, token_flow and exclusions_flow
        // may be NULL. The Column entries in onValidateSchema(_db) have to use the same flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions_flow` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // vpn_stats is the sixth and last table, and it is checked last in onValidateSchema(_db).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_stats` (`id` INTEGER NOT NULL, `max_connect_duration` INTEGER NOT NULL, `connection_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each table created here must also appear in the InvalidationTracker list in createInvalidationTracker() and
        // have a matching check in onValidateSchema(_db).
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single master row if it already exists, so running
        // createAllTables() again does not fail on a duplicate key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f7a89fec15162c15ed8fe0e348d4662')");
      }

      // Drops all six tables and then tells each registered callback that a destructive migration
      // happened. Stored data is lost, so any table added to the schema must also be dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order does not matter: no table declares a foreign key, and every foreign-key
        // set in onValidateSchema(_db) is empty.
        _db.execSQL("DROP TABLE IF EXISTS `table_connection_status`");
        _db.execSQL("DROP TABLE IF EXISTS `vpn_protocol`");
        _db.execSQL("DROP TABLE IF EXISTS `connection_config`");
        _db.execSQL("DROP TABLE IF EXISTS `vpn_config`");
        _db.execSQL("DROP TABLE IF EXISTS `vpn_global_config`");
        _db.execSQL("DROP TABLE IF EXISTS `vpn_stats`");
        // mCallbacks may be null, in which case nothing further runs after the drops.
        if (VpnLibraryDatabase_Impl.this.mCallbacks != null) {
          // The size is read once, so entries appended to mCallbacks during the loop are not visited.
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run after all six drops, so they see the database with these tables gone.
            VpnLibraryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to the registered callbacks. The tables themselves are created in
      // createAllTables(), which the Room helper calls before this method when the file is new.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (VpnLibraryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            VpnLibraryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker(_db) and the mCallbacks loop, so
        // both run with mDatabase already pointing at the
        // opened _db.
        VpnLibraryDatabase_Impl.this.mDatabase = _db;
        // Prepares the InvalidationTracker from createInvalidationTracker() on the newly opened
        // connection, so it is ready before any onOpen callback runs queries.
        VpnLibraryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (VpnLibraryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            VpnLibraryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Before migrations run, triggers that Room uses to keep FTS tables in sync are removed.
      // None of the tables created here are FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Validates the existing tables against the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected description of each table is built from Column entries. Each entry gives
        // the name, the declared type, the not-null flag, the primary key position, the default
        // value (null here) and a source marker. For example, id is INTEGER, not null, at key
        // position 1, and every other column uses position 0. The map's initial capacity equals
        // the column count, four here.
        final HashMap<String, TableInfo.Column> _columnsTableConnectionStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsTableConnectionStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableConnectionStatus.put("connection_status", new TableInfo.Column("connection_status", "INTEGER", true, 0, null, 1));
        _columnsTableConnectionStatus.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsTableConnectionStatus.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTableConnectionStatus = new HashSet(0);
        final HashSet _indicesTableConnectionStatus = new HashSet(0);
        final TableInfo _infoTableConnectionStatus = new TableInfo("table_connection_status", _columnsTableConnectionStatus, _foreignKeysTableConnectionStatus, _indicesTableConnectionStatus);
        // TableInfo.read inspects the live table of that name in _db. If the table is missing, the
        // result has no columns and cannot equal the expected info.
        final TableInfo _existingTableConnectionStatus = TableInfo.read(_db, "table_connection_status");
        // Validation stops at the first table that differs, so later tables are not checked. The
        // failure text names the table and an entity class, followed by the Expected and Found
        // descriptions for comparison.
        if (!_infoTableConnectionStatus.equals(_existingTableConnectionStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "table_connection_status(com.renleno.persistent.persistent.connectionstatus.ConnectionStatusPersistent).\n"
                  + " Expected:\n" + _infoTableConnectionStatus + "\n"
                  + " Found:\n" + _existingTableConnectionStatus);
        }
        // Same pattern for vpn_protocol: two columns, with id as the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsVpnProtocol = new HashMap<String, TableInfo.Column>(2);
        _columnsVpnProtocol.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVpnProtocol.put("selected_protocol", new TableInfo.Column("selected_protocol", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnProtocol = new HashSet(0);
        final HashSet _indicesVpnProtocol = new HashSet(0);
        final TableInfo _infoVpnProtocol = new TableInfo("vpn_protocol", _columnsVpnProtocol, _foreignKeysVpnProtocol, _indicesVpnProtocol);
        final TableInfo _existingVpnProtocol = TableInfo.read(_db, "vpn_protocol");
        if (!_infoVpnProtocol.equals(_existingVpnProtocol)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_protocol(com.renleno.persistent.persistent.vpnprotocol.VpnProtocolPersistent).\n"
                  + " Expected:\n" + _infoVpnProtocol + "\n"
                  + " Found:\n" + _existingVpnProtocol);
        }
        // The initial capacity of 26 equals the column count; a new column needs an entry here and
        // in the CREATE statement in createAllTables().
        final HashMap<String, TableInfo.Column> _columnsConnectionConfig = new HashMap<String, TableInfo.Column>(26);
        _columnsConnectionConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConnectionConfig.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("ip_address", new TableInfo.Column("ip_address", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("scheme", new TableInfo.Column("scheme", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("shared_key", new TableInfo.Column("shared_key", "TEXT", true, 0, null, 1));
        // ca is the first nullable column of this table; its false flag must stay in step with the
        // missing NOT NULL in createAllTables().
        _columnsConnectionConfig.put("ca", new TableInfo.Column("ca", "TEXT", false, 0, null, 1));
        // Both port columns are nullable INTEGERs, unlike ss_port and proxy_port below, which are
        // not null.
        _columnsConnectionConfig.put("ovpn_tcp_port", new TableInfo.Column("ovpn_tcp_port", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("ovpn_udp_port", new TableInfo.Column("ovpn_udp_port", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("ss_port", new TableInfo.Column("ss_port", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("proxy_port", new TableInfo.Column("proxy_port", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("access_user", new TableInfo.Column("access_user", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("access_key", new TableInfo.Column("access_key", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("public_key", new TableInfo.Column("public_key", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("private_key", new TableInfo.Column("private_key", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("expire_seconds", new TableInfo.Column("expire_seconds", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("ovpn_config", new TableInfo.Column("ovpn_config", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("wireguard_config", new TableInfo.Column("wireguard_config", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("xray_config", new TableInfo.Column("xray_config", "TEXT", false, 0, null, 1));
        // The six field_is_*_supt columns are nullable INTEGERs, so each can hold NULL as well as
        // a number.
        _columnsConnectionConfig.put("field_is_ike_supt", new TableInfo.Column("field_is_ike_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_xray_supt", new TableInfo.Column("field_is_xray_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_udp_supt", new TableInfo.Column("field_is_udp_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_tcp_supt", new TableInfo.Column("field_is_tcp_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_udp_xor_supt", new TableInfo.Column("field_is_udp_xor_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_tcp_xor_supt", new TableInfo.Column("field_is_tcp_xor_supt", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysConnectionConfig = new HashSet(0);
        final HashSet _indicesConnectionConfig = new HashSet(0);
        final TableInfo _infoConnectionConfig = new TableInfo("connection_config", _columnsConnectionConfig, _foreignKeysConnectionConfig, _indicesConnectionConfig);
        final TableInfo _existingConnectionConfig = TableInfo.read(_db, "connection_config");
        if (!_infoConnectionConfig.equals(_existingConnectionConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "connection_config(com.renleno.persistent.persistent.connectionconfig.ConnectionConfigPersistent).\n"
                  + " Expected:\n" + _infoConnectionConfig + "\n"
                  + " Found:\n" + _existingConnectionConfig);
        }
        // vpn_config: five columns, all not null, with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsVpnConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsVpnConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVpnConfig.put("is_enumeration_available", new TableInfo.Column("is_enumeration_available", "INTEGER", true, 0, null, 1));
        _columnsVpnConfig.put("all_protocols", new TableInfo.Column("all_protocols", "TEXT", true, 0, null, 1));
        _columnsVpnConfig.put("default_enumeration_rule", new TableInfo.Column("default_enumeration_rule", "TEXT", true, 0, null, 1));
        _columnsVpnConfig.put("geolocation_rules", new TableInfo.Column("geolocation_rules", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnConfig = new HashSet(0);
        final HashSet _indicesVpnConfig = new HashSet(0);
        final TableInfo _infoVpnConfig = new TableInfo("vpn_config", _columnsVpnConfig, _foreignKeysVpnConfig, _indicesVpnConfig);
        final TableInfo _existingVpnConfig = TableInfo.read(_db, "vpn_config");
        if (!_infoVpnConfig.equals(_existingVpnConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_config(com.renleno.persistent.persistent.vpnconfig.VpnConfigPersistent).\n"
                  + " Expected:\n" + _infoVpnConfig + "\n"
                  + " Found:\n" + _existingVpnConfig);
        }
        // vpn_global_config: 12 entries, matching the 12 columns and the three nullable flags in
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsVpnGlobalConfig = new HashMap<String, TableInfo.Column>(12);
        _columnsVpnGlobalConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVpnGlobalConfig.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("creepy", new TableInfo.Column("creepy", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("version_name", new TableInfo.Column("version_name", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("connection_config_route", new TableInfo.Column("connection_config_route", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("v2ray_check_connection_url", new TableInfo.Column("v2ray_check_connection_url", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("geolocation", new TableInfo.Column("geolocation", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("token_flow", new TableInfo.Column("token_flow", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("exclusions_flow", new TableInfo.Column("exclusions_flow", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("app_preset", new TableInfo.Column("app_preset", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnGlobalConfig = new HashSet(0);
        final HashSet _indicesVpnGlobalConfig = new HashSet(0);
        final TableInfo _infoVpnGlobalConfig = new TableInfo("vpn_global_config", _columnsVpnGlobalConfig, _foreignKeysVpnGlobalConfig, _indicesVpnGlobalConfig);
        final TableInfo _existingVpnGlobalConfig = TableInfo.read(_db, "vpn_global_config");
        if (!_infoVpnGlobalConfig.equals(_existingVpnGlobalConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_global_config(com.renleno.persistent.persistent.vpnconfig.VpnGlobalConfigPersistent).\n"
                  + " Expected:\n" + _infoVpnGlobalConfig + "\n"
                  + " Found:\n" + _existingVpnGlobalConfig);
        }
        // vpn_stats: three not-null INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsVpnStats = new HashMap<String, TableInfo.Column>(3);
        _columnsVpnStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVpnStats.put("max_connect_duration", new TableInfo.Column("max_connect_duration", "INTEGER", true, 0, null, 1));
        _columnsVpnStats.put("connection_count", new TableInfo.Column("connection_count", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysVpnStats = new HashSet(0);
        final HashSet _indicesVpnStats = new HashSet(0);
        final TableInfo _infoVpnStats = new TableInfo("vpn_stats", _columnsVpnStats, _foreignKeysVpnStats, _indicesVpnStats);
        final TableInfo _existingVpnStats = TableInfo.read(_db, "vpn_stats");
        if (!_infoVpnStats.equals(_existingVpnStats)) {
          return new RoomOpenHelper.ValidationResult(false, "vpn_stats(com.renleno.persistent.persistent.stats.VpnStatsPersistent).\n"
                  + " Expected:\n" + _infoVpnStats + "\n"
                  + " Found:\n" + _existingVpnStats);
        }
        // The schema is reported valid only when all six tables match in turn.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8f7a89fec15162c15ed8fe0e348d4662", "57b93a69cfebe468f508e1a831a20dd0");
    // The helper configuration takes the context and file name from config and attaches the
    // RoomOpenHelper as its callback. Open, create and upgrade events therefore reach the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Builds the tracker that watches the six tables for changes. Both maps are empty because no FTS
  // shadow tables or views are declared here.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must match the tables created in createAllTables(); a table left out here is not tracked
    // for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_connection_status","vpn_protocol","connection_config","vpn_config","vpn_global_config","vpn_stats");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each key is the accessor type a getter returns, paired with the implementation that getter
    // builds; for example ConfigAccessor maps to VpnConfigDaoImpl, the class
    // configAccessor() constructs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConnectionStatusDao.class, ConnectionStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProtocolSelectionDao.class, ProtocolSelectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectionConfigDao.class, ConnectionConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigAccessor.class, VpnConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GlobalConfigAccessor.class, GlobalConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VpnGlobalConfigDao.class, VpnGlobalConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns a new empty set, so no auto-migration spec classes are required.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  // Returns a new empty list, so no automatic migrations are provided whatever map is passed in.
  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList();
  }

  // Deletes every row from all six tables in one transaction, keeping the tables themselves. It
  // then checkpoints the write-ahead log and compacts the file when possible.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was configured to allow that, before
    // the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Because the deletes share one transaction, a failure partway through rolls back all of
      // them. Without that, some tables would be emptied and others not.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_connection_status`");
      _db.execSQL("DELETE FROM `vpn_protocol`");
      _db.execSQL("DELETE FROM `connection_config`");
      _db.execSQL("DELETE FROM `vpn_config`");
      _db.execSQL("DELETE FROM `vpn_global_config`");
      _db.execSQL("DELETE FROM `vpn_stats`");
      // Reached only if all six DELETE statements succeeded. Otherwise endTransaction() rolls the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, the endTransaction() above leaves it open, and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one ConnectionConfigDaoImpl for this database, creating it on first use.
  @Override
  public ConnectionConfigDao connectionConfigDao() {
    // Fast path without locking once the field is set. Because the field is volatile, this read
    // sees a fully constructed instance.
    if (_connectionConfigDao != null) {
      return _connectionConfigDao;
    } else {
      // The lock is the database object itself, shared with the other getters. Two threads that
      // both saw null are therefore serialised here.
      synchronized(this) {
        // The second null check stops the thread that waited for the lock from building a second
        // instance.
        if(_connectionConfigDao == null) {
          _connectionConfigDao = new ConnectionConfigDaoImpl(this);
        }
        return _connectionConfigDao;
      }
    }
  }

  // Same lazy, at-most-once creation for the ConnectionStatusDao_Impl instance.
  @Override
  public ConnectionStatusDao connectionStatusDao() {
    if (_connectionStatusDao != null) {
      return _connectionStatusDao;
    } else {
      synchronized(this) {
        if(_connectionStatusDao == null) {
          _connectionStatusDao = new ConnectionStatusDao_Impl(this);
        }
        return _connectionStatusDao;
      }
    }
  }

  // Creates a VpnConfigDaoImpl on the first call and returns that cached instance afterwards,
  // under the same locking scheme.
  @Override
  public ConfigAccessor configAccessor() {
    if (_configAccessor != null) {
      return _configAccessor;
    } else {
      synchronized(this) {
        if(_configAccessor == null) {
          _configAccessor = new VpnConfigDaoImpl(this);
        }
        return _configAccessor;
      }
    }
  }

  // Creates a GlobalConfigDaoImpl on the first call and reuses it afterwards, using the same
  // double-checked locking.
  @Override
  public GlobalConfigAccessor globalConfigAccessor() {
    if (_globalConfigAccessor != null) {
      return _globalConfigAccessor;
    } else {
      synchronized(this) {
        if(_globalConfigAccessor == null) {
          _globalConfigAccessor = new GlobalConfigDaoImpl(this);
        }
        return _globalConfigAccessor;
      }
    }
  }

  // Same lazy, at-most-once creation as the other getters, one ProtocolSelectionDao_Impl per database
  // instance.
  @Override
  public ProtocolSelectionDao protocolSelectionDao() {
    if (_protocolSelectionDao != null) {
      return _protocolSelectionDao;
    } else {
      synchronized(this) {
        if(_protocolSelectionDao == null) {
          _protocolSelectionDao = new ProtocolSelectionDao_Impl(this);
        }
        return _protocolSelectionDao;
      }
    }
  }

  // Lazily creates the single VpnGlobalConfigDao_Impl for this database, as the other getters do.
  @Override
  public VpnGlobalConfigDao vpnGlobalConfigDao() {
    if (_vpnGlobalConfigDao != null) {
      return _vpnGlobalConfigDao;
    } else {
      synchronized(this) {
        if(_vpnGlobalConfigDao == null) {
          _vpnGlobalConfigDao = new VpnGlobalConfigDao_Impl(this);
        }
        return _vpnGlobalConfigDao;
      }
    }
  }
}
