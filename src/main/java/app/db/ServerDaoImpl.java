/*
 * Room data access for the server table covers these operations: inserts that skip existing ids,
 * partial column updates, pruning the table down to a kept set of ids, a one-shot lookup by id,
 * and flows that re-query whenever the table changes. Each write runs on Room's coroutine executor
 * inside its own transaction. insertServers and insertOrUpdate wrap the interface's default logic
 * in withTransaction, so their steps commit together. Prepared UPDATE statements are shared
 * objects that are acquired and released around each use. All three readers map the columns into
 * ServerPersistent in the same constructor order.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import app.persistent.server.ServerPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServerDaoImpl implements SyncRepository {
  private final RoomDatabase database;
  /**
   * Uses INSERT OR IGNORE, so a row that conflicts with an existing one is left untouched instead
   * of overwritten.
   */
  private final EntityInsertionAdapter insertAdapter;
  /**
   * Changes only the favourite flag of one id and leaves the other columns as they are.
   */
  private final SharedSQLiteStatement updateFavouriteStatement;
  /**
   * Rewrites every column except id and favourite, so an update through it leaves favourite as it
   * was.
   */
  private final SharedSQLiteStatement updateServerStatement;
  private final SharedSQLiteStatement deleteAllStatement;
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
  public ServerDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `server` (`id`,`country_code`,`name`,`type`,`load`,`is_ike2_node_switch_available`,`nearest`,`favourite`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast routes Room's untyped entity to the typed overload; any other type throws
        // ClassCastException.
        bind(statement, (ServerPersistent) entity);
      }

      // Placeholders follow the column list: 1 is id, 2 to 4 are text bound as NULL when absent, 5
      // is load as a double, and 6 to 8 are flags stored as 0 or 1.
      protected void bind(SupportSQLiteStatement statement, ServerPersistent entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCountryCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryCode());
        }

        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }

        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }

        statement.bindDouble(5, entity.getLoad());
        statement.bindLong(6, entity.isIke2SwitchAvailable() ? 1 : 0);
        statement.bindLong(7, entity.isNearest() ? 1 : 0);
        statement.bindLong(8, entity.isFavourite() ? 1 : 0);
      }
    };
    this.updateFavouriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE server SET favourite = ? WHERE id = ?";
      }
    };
    this.updateServerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE server SET country_code = ?, name = ?, type = ?, load = ?, is_ike2_node_switch_available = ?, nearest = ? WHERE id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM server";
      }
    };
  }

  // Default implementations of the interface, run inside the transaction.
  private Object runInsertOrUpdate(ServerPersistent server, Continuation $completion) {
    // Called only from insertOrUpdate, whose withTransaction supplies the continuation and the
    // open transaction.
    return SyncRepository.DefaultImpls.insertOrUpdate(this, server, $completion);
  }

  private Object runInsertServers(List servers, Continuation $completion) {
    // Called only from insertServers, inside the transaction that insertServers opens.
    return SyncRepository.DefaultImpls.insertServers(this, servers, $completion);
  }

  @Override
  public Object deleteAllExcept(final List keptIds, Continuation $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Unit call() {
        // One placeholder is added per kept id. For keptIds [3, 7] the SQL is DELETE FROM server
        // WHERE id NOT IN (?,?), with 3 bound to slot 1 and 7 to slot 2, so every other row is
        // removed.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM server WHERE id NOT IN (");
        // An empty keptIds yields NOT IN (), which SQLite accepts and treats as true for every
        // row, so the whole table is cleared.
        StringUtil.appendPlaceholders(_stringBuilder, keptIds.size());
        String _sql = _stringBuilder.append(")").toString();
        SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // The raw list is cast element by element to Integer, so an element of another type throws
        // here, before any row is deleted.
        for (Integer _item : (List<Integer>) keptIds) {
          // A null id is bound as SQL NULL, and under NOT IN that makes the test NULL for every id
          // not listed, so such a call deletes no rows.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item.intValue());
          }
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction opens; only the delete itself
        // runs inside it.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateServer(final int id, final String countryCode, final String name,
                       final String type, final double load, final boolean isIke2SwitchAvailable,
                       final boolean nearest,
                       Continuation $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Unit call() {
        // The shared statement is acquired on each call and released in the outer finally, so it
        // returns to the pool even if the delete or the transaction throws.
        SupportSQLiteStatement _stmt = updateServerStatement.acquire();
        if (countryCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, countryCode);
        }

        if (name == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, name);
        }

        if (type == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, type);
        }

        _stmt.bindDouble(4, load);
        _stmt.bindLong(5, isIke2SwitchAvailable ? 1 : 0);
        _stmt.bindLong(6, nearest ? 1 : 0);
        // The id fills placeholder 7 in the WHERE clause; an id with no row updates nothing, and
        // the call still returns Unit.
        _stmt.bindLong(7, id);

        try {
          // setTransactionSuccessful follows the update, so a failing update skips it and
          // endTransaction rolls back.
          database.beginTransaction();

          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          updateServerStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertServers(final List servers, Continuation $completion) {
    // withTransaction makes the default logic commit or roll back as a whole, so a failure partway
    // through leaves no partial batch.
    return RoomDatabaseKt.withTransaction(this.database,
        continuation -> runInsertServers(servers, continuation), $completion);
  }

  @Override
  public Object insertOrUpdate(final ServerPersistent server, Continuation $completion) {
    // The default logic's steps share one transaction, so its checks and writes see the same state
    // and commit together.
    return RoomDatabaseKt.withTransaction(this.database,
        continuation -> runInsertOrUpdate(server, continuation), $completion);
  }

  @Override
  public Object insertIgnore(final ServerPersistent server, Continuation $completion) {
    // Returns the new row id. If the row conflicts, OR IGNORE adds nothing and Android's insert
    // reports -1, which tells a skipped insert from a new one.
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Long call() {
        database.beginTransaction();

        Long rowId;
        try {
          rowId = insertAdapter.insertAndReturnId(server);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return rowId;
      }
    }, $completion);
  }

  @Override
  public Object updateFavouriteStatus(final int serverId, final boolean isFavourite,
                                      Continuation $completion) {
    // Returns the count of rows whose id matched, so 0 means no server had that id.
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Integer call() {
        SupportSQLiteStatement _stmt = updateFavouriteStatement.acquire();
        _stmt.bindLong(1, isFavourite ? 1 : 0);
        _stmt.bindLong(2, serverId);

        Integer updatedRows;
        try {
          database.beginTransaction();

          try {
            updatedRows = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement is returned even when the update
          // throws.
          updateFavouriteStatement.release(_stmt);
        }

        return updatedRows;
      }
    }, $completion);
  }

  @Override
  public Flow observeAllServers() {
    // Acquired once and reused on every re-run of the callable, which Room triggers each time the
    // server table is marked changed.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM server", 0);
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"server"}, new Callable() {
      @Override
      public List call() {
        Cursor cursor = DBUtil.query(database, query, false, null);
        List result;
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int loadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load");
          int ike2Index = CursorUtil.getColumnIndexOrThrow(cursor, "is_ike2_node_switch_available");
          int nearestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nearest");
          int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
          // Presized to the row count; an empty table yields an empty list, never null.
          result = new ArrayList<>(cursor.getCount());

          // moveToNext starts before the first row and visits each row once; there is no ORDER BY,
          // so the order is whatever SQLite returns.
          while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            // Text columns holding NULL become null in Java, while load and the flags are read
            // directly and any nonzero integer counts as true.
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

      // Released only when the callable is collected, because the flow keeps re-running the same
      // query.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Object getServerById(final int id, Continuation $completion) {
    // Bound once with the requested id; limit 1 stops after the first match.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM server where id == ? limit 1", 1);
    query.bindLong(1, id);
    CancellationSignal signal = DBUtil.createCancellationSignal();
    // Passing false runs this read outside a Room transaction, and the result is null when no row
    // matches.
    return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
      @Override
      public ServerPersistent call() {
        ServerPersistent result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int loadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load");
          int ike2Index = CursorUtil.getColumnIndexOrThrow(cursor, "is_ike2_node_switch_available");
          int nearestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nearest");
          int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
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
          // This query runs only once, so it is released right after the cursor closes instead of
          // in finalize as the flows do.
          query.release();
        }

        return result;
      }
    }, $completion);
  }

  @Override
  public Flow observeNearestLiteServer() {
    // Matches only rows with nearest equal to 1 and type exactly 'lite'. There is no ORDER BY, so
    // when several rows match, which one is emitted is not fixed; null is emitted when none match.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM server where nearest == 1 and type = 'lite' limit 1", 0);
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"server"}, new Callable() {
      @Override
      public ServerPersistent call() {
        ServerPersistent result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int loadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load");
          int ike2Index = CursorUtil.getColumnIndexOrThrow(cursor, "is_ike2_node_switch_available");
          int nearestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nearest");
          int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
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
        // Returned to Room's pool only once the flow's callable is garbage-collected, since every
        // emission reuses it.
        query.release();
      }
    });
  }
}
