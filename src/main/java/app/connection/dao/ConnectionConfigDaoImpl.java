package app.connection.dao;

import android.database.Cursor;

import app.connection.model.ConnectionConfigPersistent;

import bt.d_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import op.k0_2;

import androidx.room.CoroutinesRoom;

import t4.i_2;
import t4.q_2;
import t4.t_2;

import x4.k_2;

import v4.a_2;
import v4.b_2;

@SuppressWarnings("all")
public final class ConnectionConfigDaoImpl implements ConnectionConfigDao {
  private final q_2 database;

  private final i_2 __insertionAdapterOfConnectionConfigPersistent;

  public ConnectionConfigDaoImpl(q_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfConnectionConfigPersistent = new i_2(__db) {
      @Override
      protected String e() {
        // Twenty-six columns. Their order fixes placeholders 1..26 in bind(), so a column added or
        // moved here must be matched there. OR REPLACE overwrites a row with the same id.
        return "INSERT OR REPLACE INTO `connection_config` (`id`,`node_id`,`ip_address`,`host`,`scheme`,`shared_key`,`ca`,`ovpn_tcp_port`,`ovpn_udp_port`,`ss_port`,`proxy_port`,`city`,`access_user`,`access_key`,`public_key`,`private_key`,`expire_seconds`,`ovpn_config`,`wireguard_config`,`xray_config`,`field_is_ike_supt`,`field_is_xray_supt`,`field_is_udp_supt`,`field_is_tcp_supt`,`field_is_udp_xor_supt`,`field_is_tcp_xor_supt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (ConnectionConfigPersistent) value);
      }

      // Binds the entity's fields to the placeholders of the insert statement.
      protected void bind(k_2 stmt, ConnectionConfigPersistent value) {
        stmt.f0(1, value.getId());
        // node_id is read back with getLong and id with getInt, so node_id keeps a 64-bit range.
        stmt.f0(2, value.getNodeId());
        // Columns 3 to 6 have no null branch here, and observe() reads them with getString without
        // an isNull check.
        stmt.Z(3, value.getIpAddress());
        stmt.Z(4, value.getHost());
        stmt.Z(5, value.getScheme());
        stmt.Z(6, value.getSharedKey());
        if (value.getCa() == null) {
          stmt.o0(7);
        } else {
          stmt.Z(7, value.getCa());
        }
        // The two OpenVPN ports are Integer. Null is bound as SQL NULL and comes back from
        // observe() as null, not 0.
        if (value.getOvpnTcpPort() == null) {
          stmt.o0(8);
        } else {
          stmt.f0(8, value.getOvpnTcpPort());
        }
        if (value.getOvpnUdpPort() == null) {
          stmt.o0(9);
        } else {
          stmt.f0(9, value.getOvpnUdpPort());
        }
        // ss_port and proxy_port are bound directly with no null branch, unlike the two ports
        // above.
        stmt.f0(10, value.getSsPort());
        stmt.f0(11, value.getProxyPort());
        stmt.Z(12, value.getCity());
        stmt.Z(13, value.getAccessUser());
        stmt.Z(14, value.getAccessKey());
        if (value.getPublicKey() == null) {
          stmt.o0(15);
        } else {
          stmt.Z(15, value.getPublicKey());
        }
        if (value.getPrivateKey() == null) {
          stmt.o0(16);
        } else {
          stmt.Z(16, value.getPrivateKey());
        }
        // Read back with getLong into a long.
        stmt.f0(17, value.getExpireSeconds());
        if (value.getOvpnConfig() == null) {
          stmt.o0(18);
        } else {
          stmt.Z(18, value.getOvpnConfig());
        }
        if (value.getWireguardConfig() == null) {
          stmt.o0(19);
        } else {
          stmt.Z(19, value.getWireguardConfig());
        }
        if (value.getXrayConfig() == null) {
          stmt.o0(20);
        } else {
          stmt.Z(20, value.getXrayConfig());
        }
        // The six capability columns are nullable Integers, not booleans. Null stays distinct from
        // 0 after a round trip.
        if (value.getIke2Supported() == null) {
          stmt.o0(21);
        } else {
          stmt.f0(21, value.getIke2Supported());
        }
        if (value.getXraySupported() == null) {
          stmt.o0(22);
        } else {
          stmt.f0(22, value.getXraySupported());
        }
        if (value.getUdpSupported() == null) {
          stmt.o0(23);
        } else {
          stmt.f0(23, value.getUdpSupported());
        }
        if (value.getTcpSupported() == null) {
          stmt.o0(24);
        } else {
          stmt.f0(24, value.getTcpSupported());
        }
        if (value.getUdpXorSupported() == null) {
          stmt.o0(25);
        } else {
          stmt.f0(25, value.getUdpXorSupported());
        }
        if (value.getTcpXorSupported() == null) {
          stmt.o0(26);
        } else {
          stmt.f0(26, value.getTcpXorSupported());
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
    // Only id 1 is read; a config saved under another id is stored but never emitted.
    final String _sql = "SELECT * FROM connection_config WHERE id = 1";
    final t_2 _statement = t_2.c(_sql, 0);
    // Room re-runs call() on every change to connection_config; false keeps the read outside a
    // transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"connection_config"}, new Callable<ConnectionConfigPersistent>() {
      @Override
      public ConnectionConfigPersistent call() throws Exception {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.d(_cursor, "id");
          final int _cursorIndexOfNodeId = a_2.d(_cursor, "node_id");
          final int _cursorIndexOfIpAddress = a_2.d(_cursor, "ip_address");
          final int _cursorIndexOfHost = a_2.d(_cursor, "host");
          final int _cursorIndexOfScheme = a_2.d(_cursor, "scheme");
          final int _cursorIndexOfSharedKey = a_2.d(_cursor, "shared_key");
          final int _cursorIndexOfCa = a_2.d(_cursor, "ca");
          final int _cursorIndexOfOvpnTcpPort = a_2.d(_cursor, "ovpn_tcp_port");
          final int _cursorIndexOfOvpnUdpPort = a_2.d(_cursor, "ovpn_udp_port");
          final int _cursorIndexOfSsPort = a_2.d(_cursor, "ss_port");
          final int _cursorIndexOfProxyPort = a_2.d(_cursor, "proxy_port");
          final int _cursorIndexOfCity = a_2.d(_cursor, "city");
          final int _cursorIndexOfAccessUser = a_2.d(_cursor, "access_user");
          final int _cursorIndexOfAccessKey = a_2.d(_cursor, "access_key");
          final int _cursorIndexOfPublicKey = a_2.d(_cursor, "public_key");
          final int _cursorIndexOfPrivateKey = a_2.d(_cursor, "private_key");
          final int _cursorIndexOfExpireSeconds = a_2.d(_cursor, "expire_seconds");
          final int _cursorIndexOfOvpnConfig = a_2.d(_cursor, "ovpn_config");
          final int _cursorIndexOfWireguardConfig = a_2.d(_cursor, "wireguard_config");
          final int _cursorIndexOfXrayConfig = a_2.d(_cursor, "xray_config");
          final int _cursorIndexOfIke2Supported = a_2.d(_cursor, "field_is_ike_supt");
          final int _cursorIndexOfXraySupported = a_2.d(_cursor, "field_is_xray_supt");
          final int _cursorIndexOfUdpSupported = a_2.d(_cursor, "field_is_udp_supt");
          final int _cursorIndexOfTcpSupported = a_2.d(_cursor, "field_is_tcp_supt");
          final int _cursorIndexOfUdpXorSupported = a_2.d(_cursor, "field_is_udp_xor_supt");
          final int _cursorIndexOfTcpXorSupported = a_2.d(_cursor, "field_is_tcp_xor_supt");
          final ConnectionConfigPersistent _result;
          // With no row the result is null, so observers can receive null before any insert.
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
            // Arguments must follow the constructor's parameter order. Neighbours share types
            // (several Strings, several Integers), so a swap still compiles and silently stores
            // values in the wrong fields.
            _result = new ConnectionConfigPersistent(_tmpId,_tmpNodeId,_tmpIpAddress,_tmpHost,_tmpScheme,_tmpSharedKey,_tmpCa,_tmpOvpnTcpPort,_tmpOvpnUdpPort,_tmpSsPort,_tmpProxyPort,_tmpCity,_tmpAccessUser,_tmpAccessKey,_tmpPublicKey,_tmpPrivateKey,_tmpExpireSeconds,_tmpOvpnConfig,_tmpWireguardConfig,_tmpXrayConfig,_tmpIke2Supported,_tmpXraySupported,_tmpUdpSupported,_tmpTcpSupported,_tmpUdpXorSupported,_tmpTcpXorSupported);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failure during mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement serves every re-run of call() and is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  // Stores the entity, replacing any existing row with the same id.
  @Override
  public Object insert(final ConnectionConfigPersistent config,
      tp.d_2 cont) {
    // true asks Room to run the callable in a transaction, and the callable also calls e(), C()
    // and i() itself. Unlike GeolocationDaoImpl.insert, there is no d() call first, and the result
    // is delivered through cont.
    return CoroutinesRoom.execute(database, true, new Callable<k0_2>() {
      @Override
      public k0_2 call() throws Exception {
        database.e();
        try {
          // If j() throws, C() is skipped, i() still runs in finally, and the exception leaves
          // call().
          __insertionAdapterOfConnectionConfigPersistent.j(config);
          database.C();
          // This value is returned after C(). i() in finally still runs before it leaves call().
          return k0_2.a;
        } finally {
          database.i();
        }
      }
    }, cont);
  }
}
