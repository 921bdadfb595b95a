package app.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import app.persistent.server.LastUsedServerState;
import app.persistent.server.ServerPersistent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import op.k0_2;

import t4.q_2;
import t4.t_2;
import t4.w_2;

import wg.ServerPersistentConverter;

import x4.k_2;

/**
 * Reads and writes the selected_server table; observation only ever sees the row whose id is 1.
 */
public final class SelectedServerDaoImpl implements ConfigSource {
  private final q_2 database;
  private final t4.i_2 insertAdapter;
  private final ServerPersistentConverter converter = new ServerPersistentConverter();
  private final w_2 deleteAdapter;

  public SelectedServerDaoImpl(final q_2 __db) {
    this.database = __db;
    this.insertAdapter = new t4.i_2(__db) {
      @Override
      protected String e() {
        // REPLACE overwrites any row with the same id, so each slot holds at most one state.
        return "INSERT OR REPLACE INTO `selected_server` (`id`,`connected`,`last_used_server`) VALUES (?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Object entity) {
        bind(statement, (LastUsedServerState) entity);
      }

      protected void bind(k_2 statement, LastUsedServerState entity) {
        // Parameter positions follow the INSERT column list: 1 id, 2 connected, 3
        // last_used_server.
        statement.f0(1, entity.getSlot());
        // The serialized server goes into the `connected` column and the flag into
        // `last_used_server`; observeSelectedServer reads them back the same way, so change both
        // sides together.
        String serialized = SelectedServerDaoImpl.this.converter.serialize(entity.getLastUsedServer());
        if (serialized == null) {
          statement.o0(2);
        } else {
          statement.Z(2, serialized);
        }
        // Stored as 0 or 1; the read side treats any non-zero value as true.
        statement.f0(3, (long) (entity.getAutoConnect() ? 1 : 0));
      }
    };
    this.deleteAdapter = new w_2(__db) {
      @Override
      public String e() {
        return "DELETE FROM selected_server";
      }
    };
  }

  public static List emptyResult() {
    return Collections.emptyList();
  }

  // Default implementation of the interface, run inside the transaction.
  private Object runInsertSelectedServer(LastUsedServerState lastUsedServer, tp.d_2 $completion) {
    return ConfigSource.DefaultImpls.insertSelectedServer(this, lastUsedServer, $completion);
  }

  @Override
  public bt.d_2 observeSelectedServer() {
    final t_2 query = t_2.c("SELECT * FROM selected_server WHERE id = 1", 0);
    // The flow runs again whenever selected_server changes.
    return CoroutinesRoom.createFlow(this.database, false, new String[]{"selected_server"}, new Callable() {
      @Override
      public LastUsedServerState call() {
        LastUsedServerState result = null;
        Cursor cursor = v4.b_2.c(database, query, false, null);
        try {
          int idIndex = v4.a_2.d(cursor, "id");
          int connectedIndex = v4.a_2.d(cursor, "connected");
          int lastUsedServerIndex = v4.a_2.d(cursor, "last_used_server");
          // If no row has id 1, the emitted value is null.
          if (cursor.moveToFirst()) {
            int id = cursor.getInt(idIndex);
            // The serialized server is read from `connected`, mirroring the insert binding.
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

      @Override
      protected void finalize() {
        // The query is reused by every run of the flow, so it is released only when this callable
        // is collected.
        query.release();
      }
    });
  }

  @Override
  public Object insertSelectedServer(final LastUsedServerState lastUsedServer, tp.d_2 $completion) {
    // The default insert runs inside one transaction, so its steps commit or roll back together.
    return RoomDatabaseKt.withTransaction(database,
        continuation -> runInsertSelectedServer(lastUsedServer, (tp.d_2) continuation), $completion);
  }

  @Override
  public Object load(final LastUsedServerState defaultAnchor, tp.d_2 $completion) {
    return CoroutinesRoom.execute(this.database, true, new Callable() {
      @Override
      public k0_2 call() {
        database.e();
        try {
          // REPLACE means an existing row for the same slot is overwritten by defaultAnchor.
          insertAdapter.j(defaultAnchor);
          database.C();
          return k0_2.a;
        } finally {
          database.i();
        }
      }
    }, $completion);
  }
}
