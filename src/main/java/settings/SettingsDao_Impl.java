/*
 * Room data access for the single settings row. save writes row 1 with INSERT OR REPLACE, and
 * observe turns a query on that row into a Flow that runs again whenever the settings table
 * changes. Booleans are stored as 0 or 1 and the country as its code, so the codes written by save
 * must be ones that Country.fromCode can read back.
 */
package settings;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("all")
public final class SettingsDao_Impl implements SettingsDao {
  private final RoomDatabase __db;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void save(AppSettings settings) {
    // Blocking write, so it must not be called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The id is fixed at 1, so every save replaces the one row instead of adding another.
    final SupportSQLiteStatement _stmt = __db.compileStatement(
        "INSERT OR REPLACE INTO `settings` (`id`,`country`,`auto_connect`,`fallback_enabled`) VALUES (1,?,?,?)");
    __db.beginTransaction();
    try {
      _stmt.bindString(1, settings.getCountry().getCode());
      _stmt.bindLong(2, settings.getAutoConnect() ? 1 : 0);
      _stmt.bindLong(3, settings.getFallbackEnabled() ? 1 : 0);
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<AppSettings> observe() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT `country`, `auto_connect`, `fallback_enabled` FROM settings WHERE id = 1", 0);
    // The false flag runs the query outside a transaction, and the table name array lists the
    // table whose changes invalidate the Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"settings"}, new Callable<AppSettings>() {
      @Override
      public AppSettings call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row exists yet, the result is the defaults, which match AppSettings().
          if (!_cursor.moveToFirst()) {
            return new AppSettings(Country.PRIMARY, false, false);
          }
          return new AppSettings(Country.Companion.fromCode(_cursor.getString(0)), _cursor.getInt(1) != 0, _cursor.getInt(2) != 0);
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
