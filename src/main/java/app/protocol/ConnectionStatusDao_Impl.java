/*
 * Implements the connection-status DAO on Room over a single row whose id is always 1. updateState
 * replaces that row inside a transaction, and observeState runs a query again each time the table
 * changes and maps the cursor back through ConnectionState.create. The flow emits a Disconnected
 * state until a first row is written.
 */
package app.protocol;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.vpn2.ConnectionState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("all")
public final class ConnectionStatusDao_Impl implements ConnectionStatusDao {
  private final RoomDatabase __db;

  /**
   * The adapter compiles its insert statement once and reuses it for every updateState call.
   */
  private final EntityInsertionAdapter<ConnectionState> __insertionAdapterOfConnectionState;

  public ConnectionStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectionState = new EntityInsertionAdapter<ConnectionState>(__db) {
      @Override
      protected String createQuery() {
        // The id is fixed at 1 in the SQL, so INSERT OR REPLACE always overwrites the same row and
        // the table holds at most that one row.
        return "INSERT OR REPLACE INTO `table_connection_status` (`id`,`connection_status`,`connection_id`,`updated_at`) VALUES (1,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ConnectionState entity) {
        // Indexes 1 to 3 bind the three placeholders in order: status type, connection id, update
        // time.
        statement.bindLong(1, entity.getType());
        statement.bindLong(2, entity.getConnectionId());
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void updateState(ConnectionState connectionStatus) {
    // Throws when called inside a suspending transaction. beginTransaction also rejects the main
    // thread unless the database allows queries there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConnectionState.insert(connectionStatus);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // With no stored row the state is Disconnected.
  @Override
  public Flow<ConnectionState> observeState() {
    // One statement is acquired for each observeState call and is reused by every later query of
    // that flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_connection_status WHERE id = 1", 0);
    // The query runs again each time table_connection_status is invalidated, so every write causes
    // an emission, even one carrying an equal state.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"table_connection_status"}, new Callable<ConnectionState>() {
      @Override
      public ConnectionState call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The empty-table state uses the values 0 and 0L.
          if (!_cursor.moveToFirst()) {
            return new ConnectionState.Disconnected(0, 0L);
          }
          // getColumnIndexOrThrow throws when a column is missing instead of reading a default
          // value.
          return ConnectionState.Companion.create(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "connection_status")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at")));
        } finally {
          // The finally block closes the cursor on both return paths and on exceptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to Room's pool only when the callable is finalized.
        _statement.release();
      }
    });
  }
}
