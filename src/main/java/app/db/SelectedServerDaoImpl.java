/*
 * Stores and observes the selected-server row of the selected_server table through Room. Writes
 * bind a LastUsedServerState through an insertion adapter that serializes the server with
 * ServerPersistentConverter, and the flow reader deserializes it back, so both sides agree on the
 * column layout: the serialized server sits in `connected` and the auto-connect flag in
 * `last_used_server`. insertSelectedServer wraps the interface's default logic in a Room
 * transaction, while insert performs the single REPLACE write that this logic can build on.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import app.persistent.server.LastUsedServerState;
import app.persistent.server.ServerPersistent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import wg.ServerPersistentConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SelectedServerDaoImpl implements ConfigSource {
  private final RoomDatabase database;
  /**
   * Compiled once and reused for each insert call; its bind step turns the entity into the three
   * placeholders of the statement below.
   */
  private final EntityInsertionAdapter insertAdapter;
  /**
   * Shared by the write binding and the read mapping, so a change to its text format affects rows
   * already stored.
   */
  private final ServerPersistentConverter converter = new ServerPersistentConverter();
  /**
   * Shared Room statement that clears every row of selected_server; Room compiles it on first use
   * and reuses it after that.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public SelectedServerDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `selected_server` (`id`,`connected`,`last_used_server`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Room hands entities over as Object; the cast routes them to the typed overload, so an
        // entity of any other type fails with ClassCastException.
        bind(statement, (LastUsedServerState) entity);
      }

      protected void bind(SupportSQLiteStatement statement, LastUsedServerState entity) {
        // Placeholder 1 is the id column, filled from the entity's slot.
        statement.bindLong(1, entity.getSlot());
        // The serialized server goes to placeholder 2, which the column list maps to `connected`;
        // observeSelectedServer reads it back from that same column, so the two must change
        // together.
        String serialized = SelectedServerDaoImpl.this.converter.serialize(entity.getLastUsedServer());
        if (serialized == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, serialized);
        }
        // The flag is stored as 0 or 1 in `last_used_server`, and the reader turns it back with !=
        // 0.
        statement.bindLong(3, entity.getAutoConnect() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM selected_server";
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  // Default implementation of the interface, run inside the transaction.
  private Object runInsertSelectedServer(LastUsedServerState lastUsedServer, Continuation $completion) {
    // Called only from insertSelectedServer, which supplies the continuation and the open
    // transaction.
    return ConfigSource.DefaultImpls.insertSelectedServer(this, lastUsedServer, $completion);
  }

  @Override
  public Flow observeSelectedServer() {
    // Only the row with id 1 is read, so a state written under any other slot is never emitted
    // here.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selected_server WHERE id = 1", 0);
    // The flow reruns the callable whenever Room marks selected_server as changed, emitting null
    // while no row with id 1 exists.
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"selected_server"}, new Callable() {
      @Override
      public LastUsedServerState call() {
        LastUsedServerState result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int connectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connected");
          int lastUsedServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_used_server");
          if (cursor.moveToFirst()) {
            int id = cursor.getInt(idIndex);
            // This column is where bind() put the serialized server; a SQL NULL reaches the
            // converter as null.
            String serialized = !cursor.isNull(connectedIndex) ? cursor.getString(connectedIndex) : null;
            ServerPersistent server = converter.deserialize(serialized);
            boolean autoConnect = cursor.getInt(lastUsedServerIndex) != 0;
            result = new LastUsedServerState(id, server, autoConnect);
          }
        } finally {
          cursor.close();
        }
        return result;
      }

      // The query object is reused for every emission of the flow, so it is returned to Room's
      // pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Object insertSelectedServer(final LastUsedServerState lastUsedServer, Continuation $completion) {
    // withTransaction runs the default logic as one transaction and commits only if it finishes
    // without throwing.
    return RoomDatabaseKt.withTransaction(database,
        continuation -> runInsertSelectedServer(lastUsedServer, continuation), $completion);
  }

  @Override
  public Object insert(final LastUsedServerState lastUsedServer, Continuation $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public Unit call() {
        // setTransactionSuccessful comes after the insert, so an exception skips it and
        // endTransaction rolls the write back.
        database.beginTransaction();
        try {
          // REPLACE means an existing row for the same slot is overwritten by lastUsedServer.
          insertAdapter.insert(lastUsedServer);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
