/*
 * Implements VersionDao over a Room database for the version table. The constructor builds one
 * insertion adapter that holds the insert SQL and binds a ReleaseInfo's four columns.
 * insertVersion runs that adapter inside a transaction, and getVersion reads the first row back
 * into a ReleaseInfo by column position. Both calls block and, through Room's assertion, throw if
 * called inside a suspending transaction.
 */
package versions;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import model.ReleaseInfo;

@SuppressWarnings("all")
public final class VersionDao_Impl implements VersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReleaseInfo> __insertionAdapterOfReleaseInfo;

  public VersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseInfo = new EntityInsertionAdapter<ReleaseInfo>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces a row that clashes on a unique key instead of rejecting the
        // insert.
        return "INSERT OR REPLACE INTO `version` (`version`,`name`,`url`,`token`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReleaseInfo entity) {
        statement.bindLong(1, entity.getVersion());
        // SQL parameters are 1-based and index 1 holds version, so name, url and token bind to 2,
        // 3 and 4, with null fields bound as NULL.
        String[] _texts = {entity.getName(), entity.getUrl(), entity.getToken()};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            statement.bindNull(_i + 2);
          } else {
            statement.bindString(_i + 2, _texts[_i]);
          }
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertVersion(ReleaseInfo releaseInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReleaseInfo.insert(releaseInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReleaseInfo getVersion() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM version LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table yields null, so callers must handle a missing version.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new ReleaseInfo(_cursor.getInt(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3));
    } finally {
      // The cursor is closed and the pooled query released even when reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
