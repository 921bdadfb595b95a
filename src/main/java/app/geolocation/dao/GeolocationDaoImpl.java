/*
 * Stores a single geolocation row through Room. The insertion adapter writes six fields with
 * INSERT OR REPLACE. `observe()` streams row id 1 as a Flow that reruns whenever the geolocation
 * table changes. `insert()` writes synchronously inside a transaction on the caller's thread. The
 * boolean is_protected is stored as 1 or 0 and read back with any nonzero value counting as true.
 */
package app.geolocation.dao;

import android.database.Cursor;

import app.geo.GeoLocation;

import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements `GeolocationDao` over a `RoomDatabase`; unlike the connection DAO, `insert()` here
 * takes no continuation and blocks the calling thread.
 */
@SuppressWarnings("all")
public final class GeolocationDaoImpl implements GeolocationDao {
  private final RoomDatabase database;

  /**
   * Adapter for the six geolocation columns, used by `insert()` alone.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGeoLocation;

  public GeolocationDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfGeoLocation = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Placeholders follow the order id, ip, iso_code, country, is_protected, city, matching
        // bind indices 1 to 6; on a conflict, OR REPLACE replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `geolocation` (`id`,`ip`,`iso_code`,`country`,`is_protected`,`city`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // The cast throws `ClassCastException` if anything other than a GeoLocation reaches the
        // adapter.
        bind(stmt, (GeoLocation) value);
      }

      // Binds the entity's fields to the placeholders of the insert statement.
      protected void bind(SupportSQLiteStatement stmt, GeoLocation value) {
        // `getLocationId()` fills the id column that `observe()` filters on, so a location is
        // visible through `observe()` only when its id is 1.
        stmt.bindLong(1, value.getLocationId());
        // Nullable text columns take bindNull for null and bindString otherwise, matching the isNull checks in
        // observe().
        if (value.getIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIp());
        }
        if (value.getIsoCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIsoCode());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        // true is stored as 1 and false as 0.
        final int _tmp = value.isProtected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  // Observes the single stored row (id 1).
  @Override
  public Flow observe() {
    // The id is fixed in the SQL, so the query takes 0 bind arguments.
    final String _sql = "SELECT * FROM geolocation WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns `call()` and emits a new value whenever the geolocation table is invalidated,
    // for example after `insert()` commits.
    return CoroutinesRoom.createFlow(database, false, new String[]{"geolocation"}, new Callable<GeoLocation>() {
      @Override
      public GeoLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name; a missing column makes `getColumnIndexOrThrow` throw
          // `IllegalArgumentException`.
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_code");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfIsProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_protected");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final GeoLocation _result;
          // No row with id 1 makes the Flow emit null.
          if (_cursor.moveToFirst()) {
            final int _tmpLocationId;
            _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            final String _tmpIpAddress;
            if (_cursor.isNull(_cursorIndexOfIpAddress)) {
              _tmpIpAddress = null;
            } else {
              _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
            }
            final String _tmpIsoCode;
            if (_cursor.isNull(_cursorIndexOfIsoCode)) {
              _tmpIsoCode = null;
            } else {
              _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
            }
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final boolean _tmpIsProtected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsProtected);
            // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
            _tmpIsProtected = _tmp != 0;
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            // Arguments are positional, so swapping ip, iso_code, country or city, which are all
            // Strings, would compile but mix up the fields.
            _result = new GeoLocation(_tmpLocationId,_tmpIpAddress,_tmpIsoCode,_tmpCountryName,_tmpIsProtected,_tmpCityName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable becomes unreachable, since every emission of
        // the Flow reuses it.
        _statement.release();
      }
    });
  }

  // Stores the entity, replacing any existing row with the same id.
  @Override
  public void insert(GeoLocation geoLocation) {
    // endTransaction() runs in finally and is reached even if insert() throws.
    // setTransactionSuccessful() is reached only when insert() returns
    // normally.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfGeoLocation.insert(geoLocation);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
