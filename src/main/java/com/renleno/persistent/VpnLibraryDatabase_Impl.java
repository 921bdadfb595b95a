package com.renleno.persistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import app.config.VpnConfigDao;
import app.config.VpnConfigDao_Impl;
import app.connection.dao.ConnectionConfigDao;
import app.connection.dao.ConnectionConfigDaoImpl;
import app.globalconfig.VpnGlobalConfigDao;
import app.globalconfig.VpnGlobalConfigDao_Impl;
import app.protocol.VpnProtocolDao;
import app.protocol.VpnProtocolDao_Impl;
import app.store.ConfigAccessor;
import app.store.GlobalConfigAccessor;
import app.store.GlobalConfigDaoImpl;
import app.store.VpnConfigDaoImpl;

import t4.g_2;
import t4.s_2;

import v4.e_2;

import x4.h_2;

/**
 * Room database holding six single-key tables, with one lazily built DAO per accessor and all DAOs
 * sharing this instance's lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnLibraryDatabase_Impl extends VpnLibraryDatabase {
  // The DAO fields are volatile so a thread that skips the lock sees a fully constructed DAO,
  // never a half-built one.
  private volatile VpnProtocolDao _vpnProtocolDao;

  private volatile VpnConfigDao _vpnConfigDao;

  private volatile ConnectionConfigDao _connectionConfigDao;

  private volatile ConfigAccessor _connectionStatusDao;

  private volatile GlobalConfigAccessor _vpnStatsDao;

  private volatile VpnGlobalConfigDao _vpnGlobalConfigDao;

  @Override
  protected h_2 h(g_2 config) {
    // The first hash literal below must equal the identity_hash written into room_master_table in
    // a(); change both together or they fall out of step.
    final s_2 _openCallback = new s_2(config, new s_2.b_2(7) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void a(x4.g_2 _db) {
        // IF NOT EXISTS lets a() run against a file that already has some of these tables without
        // failing.
        _db.z("CREATE TABLE IF NOT EXISTS `table_connection_status` (`id` INTEGER NOT NULL, `connection_status` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.z("CREATE TABLE IF NOT EXISTS `vpn_protocol` (`id` INTEGER NOT NULL, `selected_protocol` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // These 26 columns must match the 26 entries checked for connection_config in g(),
        // including which ones allow NULL.
        _db.z("CREATE TABLE IF NOT EXISTS `connection_config` (`id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `host` TEXT NOT NULL, `scheme` TEXT NOT NULL, `shared_key` TEXT NOT NULL, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port` INTEGER, `ss_port` INTEGER NOT NULL, `proxy_port` INTEGER NOT NULL, `city` TEXT NOT NULL, `access_user` TEXT NOT NULL, `access_key` TEXT NOT NULL, `public_key` TEXT, `private_key` TEXT, `expire_seconds` INTEGER NOT NULL, `ovpn_config` TEXT, `wireguard_config` TEXT, `xray_config` TEXT, `field_is_ike_supt` INTEGER, `field_is_xray_supt` INTEGER, `field_is_udp_supt` INTEGER, `field_is_tcp_supt` INTEGER, `field_is_udp_xor_supt` INTEGER, `field_is_tcp_xor_supt` INTEGER, PRIMARY KEY(`id`))");
        _db.z("CREATE TABLE IF NOT EXISTS `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.z("CREATE TABLE IF NOT EXISTS `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions_flow` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.z("CREATE TABLE IF NOT EXISTS `vpn_stats` (`id` INTEGER NOT NULL, `max_connect_duration` INTEGER NOT NULL, `connection_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each table created here must also appear in the InvalidationTracker list in g() and have
        // a matching check in g(_db).
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps room_master_table at one row, so running
        // this again overwrites the hash instead of adding a row.
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f7a89fec15162c15ed8fe0e348d4662')");
      }

      @Override
      public void b(x4.g_2 _db) {
        // The drop order does not matter: no table declares a foreign key, and every foreign-key
        // set in g(_db) is empty.
        _db.z("DROP TABLE IF EXISTS `table_connection_status`");
        _db.z("DROP TABLE IF EXISTS `vpn_protocol`");
        _db.z("DROP TABLE IF EXISTS `connection_config`");
        _db.z("DROP TABLE IF EXISTS `vpn_config`");
        _db.z("DROP TABLE IF EXISTS `vpn_global_config`");
        _db.z("DROP TABLE IF EXISTS `vpn_stats`");
        // h may be null, in which case nothing further runs after the drops.
        if (VpnLibraryDatabase_Impl.this.h != null) {
          // The size is read once, so entries appended to h during the loop are not visited.
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VpnLibraryDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(x4.g_2 _db) {
        if (VpnLibraryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VpnLibraryDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(x4.g_2 _db) {
        // a is assigned before x(_db) and the h loop, so both run with a already pointing at the
        // opened _db.
        VpnLibraryDatabase_Impl.this.a = _db;
        VpnLibraryDatabase_Impl.this.x(_db);
        if (VpnLibraryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = VpnLibraryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            VpnLibraryDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      // Intentionally empty; no work is done at this step.
      @Override
      public void e(x4.g_2 _db) {
      }

      @Override
      public void f(x4.g_2 _db) {
        v4.b_2.b(_db);
      }

      // Validates the existing tables against the expected schema.
      @Override
      public s_2.c_2 g(x4.g_2 _db) {
        // In every column entry the third argument is true exactly where the CREATE statement says
        // NOT NULL, and the fourth is 1 only on the primary-key id column.
        final HashMap<String, e_2.a_2> _columnsTableConnectionStatus = new HashMap<String, e_2.a_2>(4);
        _columnsTableConnectionStatus.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTableConnectionStatus.put("connection_status", new e_2.a_2("connection_status", "INTEGER", true, 0, null, 1));
        _columnsTableConnectionStatus.put("connection_id", new e_2.a_2("connection_id", "INTEGER", true, 0, null, 1));
        _columnsTableConnectionStatus.put("updated_at", new e_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
        // Empty sets: these tables declare no foreign keys or indices, so any index added in the
        // CREATE statement must be added here as well.
        final HashSet _foreignKeysTableConnectionStatus = new HashSet(0);
        final HashSet _indicesTableConnectionStatus = new HashSet(0);
        final e_2 _infoTableConnectionStatus = new e_2("table_connection_status", _columnsTableConnectionStatus, _foreignKeysTableConnectionStatus, _indicesTableConnectionStatus);
        final e_2 _existingTableConnectionStatus = e_2.a(_db, "table_connection_status");
        // The failure text carries both the expected and the found description so a schema drift
        // can be read from the message alone.
        if (!_infoTableConnectionStatus.equals(_existingTableConnectionStatus)) {
          return new s_2.c_2(false, "table_connection_status(com.renleno.persistent.persistent.connectionstatus.ConnectionStatusPersistent).\n"
                  + " Expected:\n" + _infoTableConnectionStatus + "\n"
                  + " Found:\n" + _existingTableConnectionStatus);
        }
        final HashMap<String, e_2.a_2> _columnsVpnProtocol = new HashMap<String, e_2.a_2>(2);
        _columnsVpnProtocol.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVpnProtocol.put("selected_protocol", new e_2.a_2("selected_protocol", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnProtocol = new HashSet(0);
        final HashSet _indicesVpnProtocol = new HashSet(0);
        final e_2 _infoVpnProtocol = new e_2("vpn_protocol", _columnsVpnProtocol, _foreignKeysVpnProtocol, _indicesVpnProtocol);
        final e_2 _existingVpnProtocol = e_2.a(_db, "vpn_protocol");
        if (!_infoVpnProtocol.equals(_existingVpnProtocol)) {
          return new s_2.c_2(false, "vpn_protocol(com.renleno.persistent.persistent.vpnprotocol.VpnProtocolPersistent).\n"
                  + " Expected:\n" + _infoVpnProtocol + "\n"
                  + " Found:\n" + _existingVpnProtocol);
        }
        // The initial capacity of 26 equals the column count; a new column needs an entry here and
        // in the CREATE statement in a().
        final HashMap<String, e_2.a_2> _columnsConnectionConfig = new HashMap<String, e_2.a_2>(26);
        _columnsConnectionConfig.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsConnectionConfig.put("node_id", new e_2.a_2("node_id", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("ip_address", new e_2.a_2("ip_address", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("host", new e_2.a_2("host", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("scheme", new e_2.a_2("scheme", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("shared_key", new e_2.a_2("shared_key", "TEXT", true, 0, null, 1));
        // ca is the first nullable column of this table; its false flag must stay in step with the
        // missing NOT NULL in a().
        _columnsConnectionConfig.put("ca", new e_2.a_2("ca", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("ovpn_tcp_port", new e_2.a_2("ovpn_tcp_port", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("ovpn_udp_port", new e_2.a_2("ovpn_udp_port", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("ss_port", new e_2.a_2("ss_port", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("proxy_port", new e_2.a_2("proxy_port", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("city", new e_2.a_2("city", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("access_user", new e_2.a_2("access_user", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("access_key", new e_2.a_2("access_key", "TEXT", true, 0, null, 1));
        _columnsConnectionConfig.put("public_key", new e_2.a_2("public_key", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("private_key", new e_2.a_2("private_key", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("expire_seconds", new e_2.a_2("expire_seconds", "INTEGER", true, 0, null, 1));
        _columnsConnectionConfig.put("ovpn_config", new e_2.a_2("ovpn_config", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("wireguard_config", new e_2.a_2("wireguard_config", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("xray_config", new e_2.a_2("xray_config", "TEXT", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_ike_supt", new e_2.a_2("field_is_ike_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_xray_supt", new e_2.a_2("field_is_xray_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_udp_supt", new e_2.a_2("field_is_udp_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_tcp_supt", new e_2.a_2("field_is_tcp_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_udp_xor_supt", new e_2.a_2("field_is_udp_xor_supt", "INTEGER", false, 0, null, 1));
        _columnsConnectionConfig.put("field_is_tcp_xor_supt", new e_2.a_2("field_is_tcp_xor_supt", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysConnectionConfig = new HashSet(0);
        final HashSet _indicesConnectionConfig = new HashSet(0);
        final e_2 _infoConnectionConfig = new e_2("connection_config", _columnsConnectionConfig, _foreignKeysConnectionConfig, _indicesConnectionConfig);
        final e_2 _existingConnectionConfig = e_2.a(_db, "connection_config");
        if (!_infoConnectionConfig.equals(_existingConnectionConfig)) {
          return new s_2.c_2(false, "connection_config(com.renleno.persistent.persistent.connectionconfig.ConnectionConfigPersistent).\n"
                  + " Expected:\n" + _infoConnectionConfig + "\n"
                  + " Found:\n" + _existingConnectionConfig);
        }
        final HashMap<String, e_2.a_2> _columnsVpnConfig = new HashMap<String, e_2.a_2>(5);
        _columnsVpnConfig.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVpnConfig.put("is_enumeration_available", new e_2.a_2("is_enumeration_available", "INTEGER", true, 0, null, 1));
        _columnsVpnConfig.put("all_protocols", new e_2.a_2("all_protocols", "TEXT", true, 0, null, 1));
        _columnsVpnConfig.put("default_enumeration_rule", new e_2.a_2("default_enumeration_rule", "TEXT", true, 0, null, 1));
        _columnsVpnConfig.put("geolocation_rules", new e_2.a_2("geolocation_rules", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnConfig = new HashSet(0);
        final HashSet _indicesVpnConfig = new HashSet(0);
        final e_2 _infoVpnConfig = new e_2("vpn_config", _columnsVpnConfig, _foreignKeysVpnConfig, _indicesVpnConfig);
        final e_2 _existingVpnConfig = e_2.a(_db, "vpn_config");
        if (!_infoVpnConfig.equals(_existingVpnConfig)) {
          return new s_2.c_2(false, "vpn_config(com.renleno.persistent.persistent.vpnconfig.VpnConfigPersistent).\n"
                  + " Expected:\n" + _infoVpnConfig + "\n"
                  + " Found:\n" + _existingVpnConfig);
        }
        // Twelve columns, of which only geolocation, token_flow and exclusions_flow may be NULL.
        final HashMap<String, e_2.a_2> _columnsVpnGlobalConfig = new HashMap<String, e_2.a_2>(12);
        _columnsVpnGlobalConfig.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVpnGlobalConfig.put("app_name", new e_2.a_2("app_name", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("url", new e_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("creepy", new e_2.a_2("creepy", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("version_name", new e_2.a_2("version_name", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("connection_config_route", new e_2.a_2("connection_config_route", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("v2ray_check_connection_url", new e_2.a_2("v2ray_check_connection_url", "TEXT", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("geolocation", new e_2.a_2("geolocation", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("token_flow", new e_2.a_2("token_flow", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("exclusions_flow", new e_2.a_2("exclusions_flow", "TEXT", false, 0, null, 1));
        _columnsVpnGlobalConfig.put("is_premium", new e_2.a_2("is_premium", "INTEGER", true, 0, null, 1));
        _columnsVpnGlobalConfig.put("app_preset", new e_2.a_2("app_preset", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysVpnGlobalConfig = new HashSet(0);
        final HashSet _indicesVpnGlobalConfig = new HashSet(0);
        final e_2 _infoVpnGlobalConfig = new e_2("vpn_global_config", _columnsVpnGlobalConfig, _foreignKeysVpnGlobalConfig, _indicesVpnGlobalConfig);
        final e_2 _existingVpnGlobalConfig = e_2.a(_db, "vpn_global_config");
        if (!_infoVpnGlobalConfig.equals(_existingVpnGlobalConfig)) {
          return new s_2.c_2(false, "vpn_global_config(com.renleno.persistent.persistent.vpnconfig.VpnGlobalConfigPersistent).\n"
                  + " Expected:\n" + _infoVpnGlobalConfig + "\n"
                  + " Found:\n" + _existingVpnGlobalConfig);
        }
        final HashMap<String, e_2.a_2> _columnsVpnStats = new HashMap<String, e_2.a_2>(3);
        _columnsVpnStats.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVpnStats.put("max_connect_duration", new e_2.a_2("max_connect_duration", "INTEGER", true, 0, null, 1));
        _columnsVpnStats.put("connection_count", new e_2.a_2("connection_count", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysVpnStats = new HashSet(0);
        final HashSet _indicesVpnStats = new HashSet(0);
        final e_2 _infoVpnStats = new e_2("vpn_stats", _columnsVpnStats, _foreignKeysVpnStats, _indicesVpnStats);
        final e_2 _existingVpnStats = e_2.a(_db, "vpn_stats");
        if (!_infoVpnStats.equals(_existingVpnStats)) {
          return new s_2.c_2(false, "vpn_stats(com.renleno.persistent.persistent.stats.VpnStatsPersistent).\n"
                  + " Expected:\n" + _infoVpnStats + "\n"
                  + " Found:\n" + _existingVpnStats);
        }
        // Reached only when all six tables matched their expected description.
        return new s_2.c_2(true, null);
      }
    }, "8f7a89fec15162c15ed8fe0e348d4662", "57b93a69cfebe468f508e1a831a20dd0");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
        .c(config.b)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    // Both maps stay empty because the schema defines no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must match the tables created in a(); a table left out here is not tracked
    // for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_connection_status","vpn_protocol","connection_config","vpn_config","vpn_global_config","vpn_stats");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Each key is the accessor type a getter returns, paired with the implementation that getter
    // builds; for example ConfigAccessor maps to VpnConfigDaoImpl, the class
    // getConnectionStatusDao() constructs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VpnProtocolDao.class, VpnProtocolDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VpnConfigDao.class, VpnConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectionConfigDao.class, ConnectionConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigAccessor.class, VpnConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GlobalConfigAccessor.class, GlobalConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VpnGlobalConfigDao.class, VpnGlobalConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    // Returns a new, empty set on each call; no auto-migration specs are declared.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    // Returns a new, empty list regardless of autoMigrationSpecs; no auto migrations are defined.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
  // check under the lock keeps two racing threads from building two instances.
  @Override
  public ConnectionConfigDao getConnectionConfigDao() {
    if (_connectionConfigDao != null) {
      return _connectionConfigDao;
    } else {
      // All six getters lock on this, so first-time creation of any DAO blocks first-time creation
      // of the others.
      synchronized(this) {
        if(_connectionConfigDao == null) {
          _connectionConfigDao = new ConnectionConfigDaoImpl(this);
        }
        return _connectionConfigDao;
      }
    }
  }

  @Override
  public VpnProtocolDao getVpnProtocolDao() {
    if (_vpnProtocolDao != null) {
      return _vpnProtocolDao;
    } else {
      synchronized(this) {
        if(_vpnProtocolDao == null) {
          _vpnProtocolDao = new VpnProtocolDao_Impl(this);
        }
        return _vpnProtocolDao;
      }
    }
  }

  // Despite the getter's name, this builds and caches a VpnConfigDaoImpl behind the ConfigAccessor
  // type.
  @Override
  public ConfigAccessor getConnectionStatusDao() {
    if (_connectionStatusDao != null) {
      return _connectionStatusDao;
    } else {
      synchronized(this) {
        if(_connectionStatusDao == null) {
          _connectionStatusDao = new VpnConfigDaoImpl(this);
        }
        return _connectionStatusDao;
      }
    }
  }

  // Despite the getter's name, this builds and caches a GlobalConfigDaoImpl behind the
  // GlobalConfigAccessor type.
  @Override
  public GlobalConfigAccessor getVpnStatsDao() {
    if (_vpnStatsDao != null) {
      return _vpnStatsDao;
    } else {
      synchronized(this) {
        if(_vpnStatsDao == null) {
          _vpnStatsDao = new GlobalConfigDaoImpl(this);
        }
        return _vpnStatsDao;
      }
    }
  }

  // Same lazy, at-most-once creation as the other getters, one VpnConfigDao_Impl per database
  // instance.
  @Override
  public VpnConfigDao getVpnConfigDao() {
    if (_vpnConfigDao != null) {
      return _vpnConfigDao;
    } else {
      synchronized(this) {
        if(_vpnConfigDao == null) {
          _vpnConfigDao = new VpnConfigDao_Impl(this);
        }
        return _vpnConfigDao;
      }
    }
  }

  @Override
  public VpnGlobalConfigDao getVpnGlobalConfigDao() {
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
