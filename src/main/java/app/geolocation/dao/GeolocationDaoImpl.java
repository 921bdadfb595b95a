package app.geolocation.dao;

import android.database.Cursor;

import app.geo.GeoLocation;

import bt.d_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;

import t4.i_2;
import t4.q_2;
import t4.t_2;

import x4.k_2;

import v4.a_2;
import v4.b_2;

@SuppressWarnings("all")
public final class GeolocationDaoImpl implements GeolocationDao {
  private final q_2 database;

  private final i_2 __insertionAdapterOfGeoLocation;

  public GeolocationDaoImpl(q_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfGeoLocation = new i_2(__db) {
      @Override
      protected String e() {
        // OR REPLACE makes an insert with an existing id overwrite that row. Column order fixes
        // placeholders 1..6 in bind(), so change both together.
        return "INSERT OR REPLACE INTO `geolocation` (`id`,`ip`,`iso_code`,`country`,`is_protected`,`city`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (GeoLocation) value);
      }

      // Binds the entity's fields to the placeholders of the insert statement.
      protected void bind(k_2 stmt, GeoLocation value) {
        stmt.f0(1, value.getLocationId());
        // Nullable text columns take o0 for null and Z otherwise, matching the isNull checks in
        // observe().
        if (value.getIpAddress() == null) {
          stmt.o0(2);
        } else {
          stmt.Z(2, value.getIpAddress());
        }
        if (value.getIsoCode() == null) {
          stmt.o0(3);
        } else {
          stmt.Z(3, value.getIsoCode());
        }
        if (value.getCountryName() == null) {
          stmt.o0(4);
        } else {
          stmt.Z(4, value.getCountryName());
        }
        // Stored as 1 or 0; observe() turns any non-zero value back into true.
        final int _tmp = value.isFlagged() ? 1 : 0;
        stmt.f0(5, _tmp);
        if (value.getCityName() == null) {
          stmt.o0(6);
        } else {
          stmt.Z(6, value.getCityName());
        }
      }
    };
  }

  public static List getConverters() {
    return Collections.emptyList();
  }

  // Observes the single stored row (id 1).
  @Override
  public d_2 observe() {
    // Only id 1 is read, so a row saved under any other id never reaches observers.
    final String _sql = "SELECT * FROM geolocation WHERE id = 1";
    final t_2 _statement = t_2.c(_sql, 0);
    // Room re-runs call() and emits its result each time the geolocation table changes; false
    // keeps the read outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"geolocation"}, new Callable<GeoLocation>() {
      @Override
      public GeoLocation call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocationId = a_2.d(_cursor, "id");
          final int _cursorIndexOfIpAddress = a_2.d(_cursor, "ip");
          final int _cursorIndexOfIsoCode = a_2.d(_cursor, "iso_code");
          final int _cursorIndexOfCountryName = a_2.d(_cursor, "country");
          final int _cursorIndexOfIsFlagged = a_2.d(_cursor, "is_protected");
          final int _cursorIndexOfCityName = a_2.d(_cursor, "city");
          final GeoLocation _result;
          // An empty table gives null, not an exception, so collectors must accept null.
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
            final boolean _tmpIsFlagged;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFlagged);
            _tmpIsFlagged = _tmp != 0;
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            _result = new GeoLocation(_tmpLocationId,_tmpIpAddress,_tmpIsoCode,_tmpCountryName,_tmpIsFlagged,_tmpCityName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // One statement is shared by every re-run of call(), so it is released only when the
        // callable itself is finalized.
        _statement.release();
      }
    });
  }

  // Stores the entity, replacing any existing row with the same id.
  @Override
  public void insert(GeoLocation geoLocation) {
    // i() runs in finally and is reached even if j() throws. C() is reached only when j() returns
    // normally.
    database.d();
    database.e();
    try {
      __insertionAdapterOfGeoLocation.j(geoLocation);
      database.C();
    } finally {
      database.i();
    }
  }
}
