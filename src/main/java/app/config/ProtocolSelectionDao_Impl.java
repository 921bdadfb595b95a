/*
 * Implements ProtocolSelectionDao on a RoomDatabase. insert writes through a prepared INSERT OR
 * REPLACE inside a transaction. observeAll returns a Flow that runs its query again whenever Room
 * reports a change to vpn_protocol. Both methods use the one database handle given to the
 * constructor.
 */
package app.config;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import vpn.protocol.ProtocolSelection;

@SuppressWarnings("all")
public final class ProtocolSelectionDao_Impl implements ProtocolSelectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProtocolSelection> __insertionAdapterOfProtocolSelection;

  public ProtocolSelectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds one entity per insert, and a row with an existing id is replaced rather
    // than duplicated.
    this.__insertionAdapterOfProtocolSelection = new EntityInsertionAdapter<ProtocolSelection>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `vpn_protocol` (`id`,`selected_protocol`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ProtocolSelection entity) {
        // getProtocolKind fills the id column, so each protocol kind keeps at most one row.
        // Inserting kind 1 twice keeps only the second selection.
        statement.bindLong(1, entity.getProtocolKind());
        statement.bindString(2, entity.getSelectedProtocolId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(ProtocolSelection protocol) {
    // Room throws here when this blocking insert is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProtocolSelection.insert(protocol);
      // Without this mark, endTransaction rolls the insert back. An exception from the adapter
      // skips this line, so the finally block undoes the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ProtocolSelection>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vpn_protocol", 0);
    // false runs the query outside a transaction. The table list makes Room emit again after any
    // write to vpn_protocol.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"vpn_protocol"}, new Callable<List<ProtocolSelection>>() {
      @Override
      public List<ProtocolSelection> call() throws Exception {
        // The cursor is closed after every run. The statement stays alive for later runs and is
        // released only in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the table lacks that column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSelectedProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_protocol");
          // Sized from the row count. An empty table yields an empty list, not null.
          final List<ProtocolSelection> _result = new ArrayList<ProtocolSelection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ProtocolSelection(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfSelectedProtocol)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
