/*
 * Stores and reads a single `connection_config` row through Room. The constructor builds an
 * insertion adapter whose INSERT OR REPLACE statement binds 26 entity fields by position.
 * `observe()` returns a Flow that reruns a query for row id 1 whenever the table is invalidated
 * and maps each column back into a `ConnectionConfigPersistent`. `insert()` runs the adapter
 * inside a transaction through `CoroutinesRoom.execute` and completes through the continuation.
 * The column list, the bind indices and the constructor argument order in `observe()` must all
 * agree, since every mapping is by position or by name.
 */
package app.connection.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.connection.model.ConnectionConfigPersistent;

import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements `ConnectionConfigDao` over one `RoomDatabase`; the insertion adapter is created once
 * in the constructor and reused by every `insert()` call.
 */
@SuppressWarnings("all")
public final class ConnectionConfigDaoImpl implements ConnectionConfigDao {
  /**
   * Shared by the adapter, by the query and Flow in `observe()`, and by the transaction calls in
   * `insert()`.
   */
  private final RoomDatabase database;

  /**
   * Raw `EntityInsertionAdapter` that turns a `ConnectionConfigPersistent` into a row through
   * `createQuery()` and `bind()`; because the type is raw, `bind(Object)` has to cast.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConnectionConfigPersistent;

  public ConnectionConfigDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfConnectionConfigPersistent = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // The 26 placeholders follow the column list, so id is index 1, node_id 2 and so on up to
        // field_is_tcp_xor_supt at 26, and `bind()` below must use the same numbering. On a
        // constraint conflict, OR REPLACE makes SQLite delete the conflicting row and insert the
        // new one instead of failing.
        return "INSERT OR REPLACE INTO `connection_config` (`id`,`node_id`,`ip_address`,`host`,`scheme`,`shared_key`,`ca`,`ovpn_tcp_port`,`ovpn_udp_port`,`ss_port`,`proxy_port`,`city`,`access_user`,`access_key`,`public_key`,`private_key`,`expire_seconds`,`ovpn_config`,`wireguard_config`,`xray_config`,`field_is_ike_supt`,`field_is_xray_supt`,`field_is_udp_supt`,`field_is_tcp_supt`,`field_is_udp_xor_supt`,`field_is_tcp_xor_supt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Entry point the adapter calls with an untyped value; the cast throws `ClassCastException`
      // if anything other than a `ConnectionConfigPersistent` reaches it.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (ConnectionConfigPersistent) value);
      }

      // Binds the entity's fields to the placeholders of the insert statement.
      protected void bind(SupportSQLiteStatement stmt, ConnectionConfigPersistent value) {
        // Columns bound with no null check (id, node_id, ip_address, host, scheme, shared_key,
        // ss_port, proxy_port, city, access_user, access_key, expire_seconds) are written as they
        // are, so the entity is expected to supply a value for each of them.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNodeId());
        stmt.bindString(3, value.getIpAddress());
        stmt.bindString(4, value.getHost());
        stmt.bindString(5, value.getScheme());
        stmt.bindString(6, value.getSharedKey());
        // Nullable columns follow one pattern: a null from the getter becomes SQL NULL, otherwise
        // the value is bound. For the Integer ports and flags, the check also keeps a null from
        // being unboxed into `bindLong`, which would throw `NullPointerException`.
        if (value.getCa() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCa());
        }
        if (value.getOvpnTcpPort() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOvpnTcpPort());
        }
        if (value.getOvpnUdpPort() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getOvpnUdpPort());
        }
        // Unlike the two OpenVPN ports, ss_port and proxy_port have no null branch, and
        // `observe()` reads them back with a plain `getInt`.
        stmt.bindLong(10, value.getSsPort());
        stmt.bindLong(11, value.getProxyPort());
        stmt.bindString(12, value.getCity());
        stmt.bindString(13, value.getAccessUser());
        stmt.bindString(14, value.getAccessKey());
        if (value.getPublicKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPublicKey());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateKey());
        }
        // Bound as a long and read back with `getLong`, so values above `Integer.MAX_VALUE`
        // survive the round trip.
        stmt.bindLong(17, value.getExpireSeconds());
        if (value.getOvpnConfig() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOvpnConfig());
        }
        if (value.getWireguardConfig() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWireguardConfig());
        }
        if (value.getXrayConfig() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getXrayConfig());
        }
        // The six support flags are Integer values bound as longs, so 1, 0 and NULL stay distinct;
        // when `isIke2Supt()` returns null, the column holds NULL and `observe()` rebuilds it as
        // null rather than 0.
        if (value.isIke2Supt() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.isIke2Supt());
        }
        if (value.isXraySupt() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.isXraySupt());
        }
        if (value.isUdpSupt() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.isUdpSupt());
        }
        if (value.isTcpSupt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.isTcpSupt());
        }
        if (value.isUdpXorSupt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.isUdpXorSupt());
        }
        if (value.isTcpXorSupt() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.isTcpXorSupt());
        }
      }
    };
  }

  /**
   * Returns `Collections.emptyList()`, which is immutable, so a caller cannot add entries to it.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  // Observes the single stored row (id 1).
  @Override
  public Flow observe() {
    // The id is fixed in the SQL, so the query takes 0 bind arguments and a row with any other id
    // is never emitted.
    final String _sql = "SELECT * FROM connection_config WHERE id = 1";
    // The pooled query is kept for the whole life of the Flow and is released in `finalize()`
    // below rather than after one call, because `call()` runs it again on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs outside a transaction; the table array makes Room rerun `call()`
    // and emit a fresh value whenever connection_config is invalidated, for example after
    // `insert()` commits.
    return CoroutinesRoom.createFlow(database, false, new String[]{"connection_config"}, new Callable<ConnectionConfigPersistent>() {
      @Override
      public ConnectionConfigPersistent call() throws Exception {
        // false skips copying the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter;
          // `getColumnIndexOrThrow` throws `IllegalArgumentException` if a column is missing from
          // the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
          final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfScheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
          final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfOvpnTcpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpn_tcp_port");
          final int _cursorIndexOfOvpnUdpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpn_udp_port");
          final int _cursorIndexOfSsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ss_port");
          final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxy_port");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfAccessUser = CursorUtil.getColumnIndexOrThrow(_cursor, "access_user");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "access_key");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
          final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
          final int _cursorIndexOfExpireSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_seconds");
          final int _cursorIndexOfOvpnConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpn_config");
          final int _cursorIndexOfWireguardConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "wireguard_config");
          final int _cursorIndexOfXrayConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "xray_config");
          final int _cursorIndexOfIke2Supported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_ike_supt");
          final int _cursorIndexOfXraySupported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_xray_supt");
          final int _cursorIndexOfUdpSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_udp_supt");
          final int _cursorIndexOfTcpSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_tcp_supt");
          final int _cursorIndexOfUdpXorSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_udp_xor_supt");
          final int _cursorIndexOfTcpXorSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "field_is_tcp_xor_supt");
          final ConnectionConfigPersistent _result;
          // `moveToFirst()` returns false when no row has id 1, and the Flow then emits null;
          // otherwise just the first row is read.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpNodeId;
            _tmpNodeId = _cursor.getLong(_cursorIndexOfNodeId);
            final String _tmpIpAddress;
            _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final String _tmpScheme;
            _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
            final String _tmpSharedKey;
            _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
            final String _tmpCa;
            // Nullable columns are tested with `isNull` before being read, so a NULL comes back as
            // null instead of a default. For example, a row with ovpn_tcp_port NULL and
            // ovpn_udp_port 1194 yields null and Integer 1194.
            if (_cursor.isNull(_cursorIndexOfCa)) {
              _tmpCa = null;
            } else {
              _tmpCa = _cursor.getString(_cursorIndexOfCa);
            }
            final Integer _tmpOvpnTcpPort;
            if (_cursor.isNull(_cursorIndexOfOvpnTcpPort)) {
              _tmpOvpnTcpPort = null;
            } else {
              _tmpOvpnTcpPort = _cursor.getInt(_cursorIndexOfOvpnTcpPort);
            }
            final Integer _tmpOvpnUdpPort;
            if (_cursor.isNull(_cursorIndexOfOvpnUdpPort)) {
              _tmpOvpnUdpPort = null;
            } else {
              _tmpOvpnUdpPort = _cursor.getInt(_cursorIndexOfOvpnUdpPort);
            }
            // Read with `getInt` and no `isNull` check, matching the unconditional binds in the
            // adapter.
            final int _tmpSsPort;
            _tmpSsPort = _cursor.getInt(_cursorIndexOfSsPort);
            final int _tmpProxyPort;
            _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpAccessUser;
            _tmpAccessUser = _cursor.getString(_cursorIndexOfAccessUser);
            final String _tmpAccessKey;
            _tmpAccessKey = _cursor.getString(_cursorIndexOfAccessKey);
            final String _tmpPublicKey;
            if (_cursor.isNull(_cursorIndexOfPublicKey)) {
              _tmpPublicKey = null;
            } else {
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
            }
            final String _tmpPrivateKey;
            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
              _tmpPrivateKey = null;
            } else {
              _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
            }
            final long _tmpExpireSeconds;
            _tmpExpireSeconds = _cursor.getLong(_cursorIndexOfExpireSeconds);
            final String _tmpOvpnConfig;
            if (_cursor.isNull(_cursorIndexOfOvpnConfig)) {
              _tmpOvpnConfig = null;
            } else {
              _tmpOvpnConfig = _cursor.getString(_cursorIndexOfOvpnConfig);
            }
            final String _tmpWireguardConfig;
            if (_cursor.isNull(_cursorIndexOfWireguardConfig)) {
              _tmpWireguardConfig = null;
            } else {
              _tmpWireguardConfig = _cursor.getString(_cursorIndexOfWireguardConfig);
            }
            final String _tmpXrayConfig;
            if (_cursor.isNull(_cursorIndexOfXrayConfig)) {
              _tmpXrayConfig = null;
            } else {
              _tmpXrayConfig = _cursor.getString(_cursorIndexOfXrayConfig);
            }
            // Flags come back as Integer, so a stored NULL stays null and is not turned into 0.
            final Integer _tmpIke2Supported;
            if (_cursor.isNull(_cursorIndexOfIke2Supported)) {
              _tmpIke2Supported = null;
            } else {
              _tmpIke2Supported = _cursor.getInt(_cursorIndexOfIke2Supported);
            }
            final Integer _tmpXraySupported;
            if (_cursor.isNull(_cursorIndexOfXraySupported)) {
              _tmpXraySupported = null;
            } else {
              _tmpXraySupported = _cursor.getInt(_cursorIndexOfXraySupported);
            }
            final Integer _tmpUdpSupported;
            if (_cursor.isNull(_cursorIndexOfUdpSupported)) {
              _tmpUdpSupported = null;
            } else {
              _tmpUdpSupported = _cursor.getInt(_cursorIndexOfUdpSupported);
            }
            final Integer _tmpTcpSupported;
            if (_cursor.isNull(_cursorIndexOfTcpSupported)) {
              _tmpTcpSupported = null;
            } else {
              _tmpTcpSupported = _cursor.getInt(_cursorIndexOfTcpSupported);
            }
            final Integer _tmpUdpXorSupported;
            if (_cursor.isNull(_cursorIndexOfUdpXorSupported)) {
              _tmpUdpXorSupported = null;
            } else {
              _tmpUdpXorSupported = _cursor.getInt(_cursorIndexOfUdpXorSupported);
            }
            final Integer _tmpTcpXorSupported;
            if (_cursor.isNull(_cursorIndexOfTcpXorSupported)) {
              _tmpTcpXorSupported = null;
            } else {
              _tmpTcpXorSupported = _cursor.getInt(_cursorIndexOfTcpXorSupported);
            }
            // Arguments are passed by position in column order; swapping two of the same type,
            // such as two of the String config fields, would still compile but would mix up the
            // data.
            _result = new ConnectionConfigPersistent(_tmpId,_tmpNodeId,_tmpIpAddress,_tmpHost,_tmpScheme,_tmpSharedKey,_tmpCa,_tmpOvpnTcpPort,_tmpOvpnUdpPort,_tmpSsPort,_tmpProxyPort,_tmpCity,_tmpAccessUser,_tmpAccessKey,_tmpPublicKey,_tmpPrivateKey,_tmpExpireSeconds,_tmpOvpnConfig,_tmpWireguardConfig,_tmpXrayConfig,_tmpIke2Supported,_tmpXraySupported,_tmpUdpSupported,_tmpTcpSupported,_tmpUdpXorSupported,_tmpTcpXorSupported);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This runs once the Callable becomes unreachable and returns the query to Room's pool.
        _statement.release();
      }
    });
  }

  // Stores the entity, replacing any existing row with the same id.
  @Override
  public Object insert(final ConnectionConfigPersistent config,
      Continuation cont) {
    // true asks Room to run the callable in a transaction, and the callable also calls
    // beginTransaction(), setTransactionSuccessful() and endTransaction() itself. Unlike
    // GeolocationDaoImpl.insert, there is no assertNotSuspendingTransaction() call first, and the result
    // is delivered through cont.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // If insert() throws, setTransactionSuccessful() is skipped, endTransaction() still runs in finally, and the exception leaves
          // call().
          __insertionAdapterOfConnectionConfigPersistent.insert(config);
          // Marks the transaction for commit, so `endTransaction()` in finally commits; without
          // this line, `endTransaction()` rolls the insert back.
          database.setTransactionSuccessful();
          // This value is returned after setTransactionSuccessful(). endTransaction() in finally still runs before it leaves call().
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, cont);
  }
}
