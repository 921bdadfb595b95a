/*
 * Room implementation of VpnDatabase. It creates, drops, validates and clears five tables and
 * hands out their DAOs. TABLES, CREATE and COLUMNS are parallel arrays in which index i describes
 * the same table, so every loop here walks the same order. Room calls createOpenHelper once; the
 * delegate creates the tables on a fresh file, checks the schema when the file already exists, and
 * sets mDatabase on open. The DAO getters each create one instance and reuse it afterwards.
 */
package com.vpnapp.persistent;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.ConfigSource;
import app.db.SelectedServerDaoImpl;
import app.db.ServerDaoImpl;
import app.db.SyncRepository;
import app.geolocation.dao.GeolocationDao;
import app.geolocation.dao.GeolocationDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import settings.SettingsDao;
import settings.SettingsDao_Impl;
import versions.VersionDao;
import versions.VersionDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnDatabase_Impl extends VpnDatabase {
  // Must stay in the same order as CREATE and COLUMNS. Validation pairs TABLES[i] with COLUMNS[i],
  // so a reorder would compare a table against another table's columns.
  private static final String[] TABLES = {"server", "selected_server", "geolocation", "version", "settings"};

  // IF NOT EXISTS makes a rerun leave existing tables and rows as they are.
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `server` (`id` INTEGER NOT NULL, `country_code` TEXT, `name` TEXT, `type` TEXT, `load` REAL NOT NULL, `is_ike2_node_switch_available` INTEGER NOT NULL, `nearest` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `selected_server` (`id` INTEGER NOT NULL, `connected` TEXT, `last_used_server` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `geolocation` (`id` INTEGER NOT NULL, `ip` TEXT, `iso_code` TEXT, `country` TEXT, `is_protected` INTEGER NOT NULL, `city` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `version` (`version` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `token` TEXT, PRIMARY KEY(`version`))",
      "CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `country` TEXT NOT NULL, `auto_connect` INTEGER NOT NULL, `fallback_enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))"};

  // Each set of names is compared as a set, so column order does not matter, but an extra or
  // missing column fails validation.
  private static final String[][] COLUMNS = {
      {"id", "country_code", "name", "type", "load", "is_ike2_node_switch_available", "nearest", "favourite"},
      {"id", "connected", "last_used_server"},
      {"id", "ip", "iso_code", "country", "is_protected", "city"},
      {"version", "name", "url", "token"},
      {"id", "country", "auto_connect", "fallback_enabled"}};

  // volatile lets the unlocked first check in the getter see an instance that was fully built
  // inside the synchronized block.
  private volatile SyncRepository _serverDao;

  private volatile ConfigSource _selectedServerDao;

  private volatile VersionDao _versionDao;

  private volatile SettingsDao _settingsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE) {
          _db.execSQL(_sql);
        }
        // room_master_table holds the identity hash. On later opens RoomOpenHelper compares the
        // stored hash with the one passed to it, which detects a file built for a different
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c1e5b0c8a7d4f2e9b6a1d0c7e5f3a21')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the listed tables, then tells the registered callbacks that a destructive
        // migration happened.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the invalidation tracker starts, because the tracker
        // works on this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each table must hold exactly the columns its DAO reads and writes.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Example: if server lacked favourite, the 7 names found would not equal the 8 expected,
        // and the result would be false with a message such as "server Found: [...]", so Room
        // would refuse to open. Checking stops at the first table that differs.
        for (int _i = 0; _i < TABLES.length; _i++) {
          final Set<String> _found = TableInfo.read(_db, TABLES[_i]).columns.keySet();
          if (!_found.equals(new HashSet<String>(Arrays.asList(COLUMNS[_i])))) {
            return new RoomOpenHelper.ValidationResult(false, TABLES[_i] + " Found: " + _found);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c1e5b0c8a7d4f2e9b6a1d0c7e5f3a21", "3c1e5b0c8a7d4f2e9b6a1d0c7e5f3a21");
    // The file name and the helper factory come from config, which the database builder fills in.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty share and view maps mean no table stands in for another and there are no views; all
    // five tables can be observed.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends and writes WAL content into the main file.
      // VACUUM is skipped while an outer transaction is still open, since SQLite cannot VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the type converters it needs, so Room can check that the builder
    // supplies them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncRepository.class, ServerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigSource.class, SelectedServerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeolocationDao.class, GeolocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public SyncRepository serverDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check stops two threads from each building one. The other getters follow the same pattern.
    if (_serverDao != null) {
      return _serverDao;
    }
    synchronized (this) {
      if (_serverDao == null) {
        _serverDao = new ServerDaoImpl(this);
      }
      return _serverDao;
    }
  }

  @Override
  public ConfigSource selectedServerDao() {
    if (_selectedServerDao != null) {
      return _selectedServerDao;
    }
    synchronized (this) {
      if (_selectedServerDao == null) {
        _selectedServerDao = new SelectedServerDaoImpl(this);
      }
      return _selectedServerDao;
    }
  }

  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    }
    synchronized (this) {
      if (_versionDao == null) {
        _versionDao = new VersionDao_Impl(this);
      }
      return _versionDao;
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    }
    synchronized (this) {
      if (_settingsDao == null) {
        _settingsDao = new SettingsDao_Impl(this);
      }
      return _settingsDao;
    }
  }
}
