package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import app.persistent.server.ServerPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import op.k0_2;

import t4.q_2;
import t4.t_2;
import t4.w_2;

import x4.k_2;

/**
 * Reads and writes the server table; the observing queries run again whenever that table changes.
 */
public final class ServerDaoImpl implements SyncRepository {
  private final q_2 database;
  private final t4.i_2 insertAdapter;
  private final w_2 updateFavouriteStatement;
  private final w_2 updateServerStatement;
  private final w_2 deleteAllStatement;
  public static List createEmpty() {
    return Collections.emptyList();
  }
  public ServerDaoImpl(q_2 __db) {
    this.database = __db;
    this.insertAdapter = new t4.i_2(__db) {
      @Override
      protected String e() {
        // OR IGNORE leaves an existing row with the same id untouched, including its favourite
        // flag.
        return "INSERT OR IGNORE INTO `server` (`id`,`country_code`,`name`,`type`,`load`,`is_ike2_node_switch_available`,`nearest`,`favourite`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Object entity) {
        bind(statement, (ServerPersistent) entity);
      }

      protected void bind(k_2 statement, ServerPersistent entity) {
        // Positions 1 to 8 follow the column order in the INSERT text; keep them aligned.
        statement.f0(1, entity.getId());
        if (entity.getCountryCode() == null) {
          statement.o0(2);
        } else {
          statement.Z(2, entity.getCountryCode());
        }

        if (entity.getName() == null) {
          statement.o0(3);
        } else {
          statement.Z(3, entity.getName());
        }

        if (entity.getType() == null) {
          statement.o0(4);
        } else {
          statement.Z(4, entity.getType());
        }

        statement.o(5, entity.getLoad());
        // Booleans are stored as 0 or 1 and read back as true for any non-zero value.
        statement.f0(6, (long)(entity.getIke2SwitchAvailable() ? 1 : 0));
        statement.f0(7, (long)(entity.getNearest() ? 1 : 0));
        statement.f0(8, (long)(entity.getFavourite() ? 1 : 0));
      }
    };
    this.updateFavouriteStatement = new w_2(__db) {
      @Override
      public String e() {
        // Changes only the favourite flag and leaves the server details as they are.
        return "UPDATE server SET favourite = ? WHERE id = ?";
      }
    };
    this.updateServerStatement = new w_2(__db) {
      @Override
      public String e() {
        // Favourite is not in this list, so refreshing a server's details keeps the user's choice.
        // The id is parameter 7.
        return "UPDATE server SET country_code = ?, name = ?, type = ?, load = ?, is_ike2_node_switch_available = ?, nearest = ? WHERE id = ?";
      }
    };
    this.deleteAllStatement = new w_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM server";
      }
    };
  }

  // Default implementations of the interface, run inside the transaction.
  private Object runMarkDeleted(ServerPersistent server, tp.d_2 $completion) {
    return SyncRepository.DefaultImpls.markDeleted(this, server, $completion);
  }

  private Object runInsertServers(List servers, tp.d_2 $completion) {
    return SyncRepository.DefaultImpls.insertServers(this, servers, $completion);
  }

  @Override
  public Object deleteByIds(final List ids, tp.d_2 $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public k0_2 call() {
        StringBuilder _stringBuilder = v4.d_2.b();
        // Removes every server whose id is not in the list, so the list names the rows to keep.
        _stringBuilder.append("DELETE FROM server WHERE id NOT IN (");
        v4.d_2.a(_stringBuilder, ids.size());
        String _sql = _stringBuilder.append(")").toString();
        k_2 _stmt = database.f(_sql);
        // Parameters are numbered from 1 in list order.
        int _argIndex = 1;
        for (Integer _item : (List<Integer>) ids) {
          if (_item == null) {
            _stmt.o0(_argIndex);
          } else {
            _stmt.f0(_argIndex, _item.intValue());
          }
          _argIndex++;
        }
        database.e();
        try {
          // The statement is built before the transaction opens; the finally closes the
          // transaction even if execution throws.
          _stmt.G();
          database.C();
          return k0_2.a;
        } finally {
          database.i();
        }
      }
    }, $completion);
  }

  /**
   * Only updates the row with this id. When the id is absent, no row is inserted and nothing
   * changes. Favourite is never touched.
   */
  @Override
  public Object upsert(final int id, final String countryCode, final String name,
                       final String type, final double load, final boolean isIke2SwitchAvailable,
                       final boolean nearest,
                       tp.d_2 $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public k0_2 call() {
        k_2 var1 = updateServerStatement.b();
        if (countryCode == null) {
          var1.o0(1);
        } else {
          var1.Z(1, countryCode);
        }

        if (name == null) {
          var1.o0(2);
        } else {
          var1.Z(2, name);
        }

        if (type == null) {
          var1.o0(3);
        } else {
          var1.Z(3, type);
        }

        var1.o(4, load);
        var1.f0(5, (long)(isIke2SwitchAvailable ? 1 : 0));
        var1.f0(6, (long)(nearest ? 1 : 0));
        // The id fills the WHERE placeholder, which is the seventh parameter.
        var1.f0(7, id);

        k0_2 var2;
        try {
          database.e();

          try {
            var1.G();
            database.C();
            var2 = k0_2.a;
          } finally {
            database.i();
          }
        } finally {
          // This outer finally runs after the transaction is closed, whether or not the update
          // threw.
          updateServerStatement.h(var1);
        }

        return var2;
      }
    }, $completion);
  }

  @Override
  public Object insertServers(final List servers, tp.d_2 $completion) {
    // The default insert runs in one transaction, so a failure part way leaves the table
    // unchanged.
    return RoomDatabaseKt.withTransaction(this.database,
        continuation -> runInsertServers(servers, (tp.d_2) continuation), $completion);
  }

  @Override
  public Object markDeleted(final ServerPersistent server, tp.d_2 $completion) {
    // The whole default routine commits or rolls back as one transaction.
    return RoomDatabaseKt.withTransaction(this.database,
        continuation -> runMarkDeleted(server, (tp.d_2) continuation), $completion);
  }

  @Override
  public Object insertIgnore(final ServerPersistent server, tp.d_2 $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Long call() {
        database.e();

        Long var1;
        try {
          // Because of OR IGNORE, a server whose id already exists is left as stored.
          var1 = insertAdapter.k(server);
          database.C();
        } finally {
          database.i();
        }

        return var1;
      }
    }, $completion);
  }

  @Override
  public Object updateFavouriteStatus(final int serverId, final boolean isFavourite,
                                      tp.d_2 $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Integer call() {
        k_2 _stmt = updateFavouriteStatement.b();
        _stmt.f0(1, (long)(isFavourite ? 1 : 0));
        _stmt.f0(2, serverId);

        Integer var2;
        try {
          database.e();

          try {
            var2 = _stmt.G();
            database.C();
          } finally {
            database.i();
          }
        } finally {
          updateFavouriteStatement.h(_stmt);
        }

        return var2;
      }
    }, $completion);
  }

  @Override
  public bt.d_2 observeAllServers() {
    final t_2 query = t_2.c("SELECT * FROM server", 0);
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"server"}, new Callable() {
      @Override
      public List call() {
        Cursor cursor = v4.b_2.c(database, query, false, null);
        List result;
        try {
          int idIndex = v4.a_2.d(cursor, "id");
          int countryCodeIndex = v4.a_2.d(cursor, "country_code");
          int nameIndex = v4.a_2.d(cursor, "name");
          int typeIndex = v4.a_2.d(cursor, "type");
          int loadIndex = v4.a_2.d(cursor, "load");
          int ike2Index = v4.a_2.d(cursor, "is_ike2_node_switch_available");
          int nearestIndex = v4.a_2.d(cursor, "nearest");
          int favouriteIndex = v4.a_2.d(cursor, "favourite");
          // Sized from the row count, so the list does not grow while rows are read.
          result = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            // Text columns may be NULL and map to null; boolean columns map to true for any
            // non-zero value.
            String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            double load = cursor.getDouble(loadIndex);
            boolean ike2SwitchAvailable = cursor.getInt(ike2Index) != 0;
            boolean nearest = cursor.getInt(nearestIndex) != 0;
            boolean favourite = cursor.getInt(favouriteIndex) != 0;
            result.add(new ServerPersistent(id, countryCode, name, type, load, ike2SwitchAvailable, nearest, favourite));
          }
        } finally {
          cursor.close();
        }

        return result;
      }

      @Override
      protected void finalize() {
        // The query is shared by every run of the flow, so it is released only when this callable
        // is collected, not after each read.
        query.release();
      }
    });
  }

  @Override
  public Object getServerById(final int id, tp.d_2 $completion) {
    // In SQLite, == means the same as =. With LIMIT 1, at most one row comes back.
    final t_2 query = t_2.c("SELECT * FROM server where id == ? limit 1", 1);
    query.f0(1, id);
    CancellationSignal signal = v4.b_2.a();
    // This query runs only once, so it is released in the finally below rather than in finalize.
    return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
      @Override
      public ServerPersistent call() {
        ServerPersistent result = null;
        Cursor cursor = v4.b_2.c(database, query, false, null);
        try {
          int idIndex = v4.a_2.d(cursor, "id");
          int countryCodeIndex = v4.a_2.d(cursor, "country_code");
          int nameIndex = v4.a_2.d(cursor, "name");
          int typeIndex = v4.a_2.d(cursor, "type");
          int loadIndex = v4.a_2.d(cursor, "load");
          int ike2Index = v4.a_2.d(cursor, "is_ike2_node_switch_available");
          int nearestIndex = v4.a_2.d(cursor, "nearest");
          int favouriteIndex = v4.a_2.d(cursor, "favourite");
          // If no server has this id, the result is null.
          if (cursor.moveToFirst()) {
            int serverId = cursor.getInt(idIndex);
            String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            double load = cursor.getDouble(loadIndex);
            boolean ike2SwitchAvailable = cursor.getInt(ike2Index) != 0;
            boolean nearest = cursor.getInt(nearestIndex) != 0;
            boolean favourite = cursor.getInt(favouriteIndex) != 0;
            result = new ServerPersistent(serverId, countryCode, name, type, load, ike2SwitchAvailable, nearest, favourite);
          }
        } finally {
          cursor.close();
          query.release();
        }

        return result;
      }
    }, $completion);
  }

  @Override
  public bt.d_2 observeNearestLiteServer() {
    // Returns at most one row, and the query sets no order among several matches. The result is
    // null when no nearest server of type 'lite' exists.
    final t_2 query = t_2.c("SELECT * FROM server where nearest == 1 and type = 'lite' limit 1", 0);
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"server"}, new Callable() {
      @Override
      public ServerPersistent call() {
        ServerPersistent result = null;
        Cursor cursor = v4.b_2.c(database, query, false, null);
        try {
          int idIndex = v4.a_2.d(cursor, "id");
          int countryCodeIndex = v4.a_2.d(cursor, "country_code");
          int nameIndex = v4.a_2.d(cursor, "name");
          int typeIndex = v4.a_2.d(cursor, "type");
          int loadIndex = v4.a_2.d(cursor, "load");
          int ike2Index = v4.a_2.d(cursor, "is_ike2_node_switch_available");
          int nearestIndex = v4.a_2.d(cursor, "nearest");
          int favouriteIndex = v4.a_2.d(cursor, "favourite");
          if (cursor.moveToFirst()) {
            int id = cursor.getInt(idIndex);
            String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            double load = cursor.getDouble(loadIndex);
            boolean ike2SwitchAvailable = cursor.getInt(ike2Index) != 0;
            boolean nearest = cursor.getInt(nearestIndex) != 0;
            boolean favourite = cursor.getInt(favouriteIndex) != 0;
            result = new ServerPersistent(id, countryCode, name, type, load, ike2SwitchAvailable, nearest, favourite);
          }
        } finally {
          cursor.close();
        }

        return result;
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }
}
