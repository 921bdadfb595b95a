/*
 * Stores and reads the VPN configuration in the vpn_config table through Room. save inserts a
 * VpnConfigPersistent inside a transaction, encoding the protocol list, the default enumeration
 * rule and the geolocation rules as text with the three converter fields. observe returns a Flow
 * that reruns a query for the row with id 1 on each change to the table and decodes those columns
 * back with the same converters.
 */
package app.store;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.serialization.RuleJsonConverter;
import app.serialization.RuleListJsonConverter;
import app.serialization.StringListJsonConverter;

import kotlinx.coroutines.flow.Flow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import vpn.persistent.config.EnumerationRulePersistent;
import vpn.persistent.config.VpnConfigPersistent;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class VpnConfigDaoImpl implements ConfigAccessor {
    private final RoomDatabase database;
    /**
     * Each converter serves one column for both writing and reading, so a change to its format
     * affects stored and decoded data alike.
     */
    private final RuleJsonConverter ruleConverter = new RuleJsonConverter();
    private final RuleListJsonConverter geoConverter = new RuleListJsonConverter();
    private final StringListJsonConverter listConverter = new StringListJsonConverter();
    private final EntityInsertionAdapter insertAdapter;

    public VpnConfigDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE replaces a row that has the same id; placeholder positions 1
                // to 5 follow this column list.
                return "INSERT OR REPLACE INTO `vpn_config` (`id`,`is_enumeration_available`,`all_protocols`,`default_enumeration_rule`,`geolocation_rules`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (VpnConfigPersistent) entity);
            }

            protected void bind(SupportSQLiteStatement statement, VpnConfigPersistent entity) {
                statement.bindLong(1, entity.getId());
                // Stored as 1 or 0, and observe reads any nonzero value as true.
                statement.bindLong(2, entity.isEnumerationAvailable() ? 1L : 0L);
                // The three text columns have no null branch: each encoded value is bound
                // directly, and observe reads them back without isNull checks.
                statement.bindString(3, VpnConfigDaoImpl.this.listConverter.encode(entity.getAllProtocols()));
                statement.bindString(4, VpnConfigDaoImpl.this.ruleConverter.encode(entity.getDefaultEnumerationRule()));
                statement.bindString(5, VpnConfigDaoImpl.this.geoConverter.encode(entity.getGeolocationRules()));
            }
        };
    }

    @Override
    public void save(VpnConfigPersistent config) {
        // setTransactionSuccessful runs only if the insert did not throw; endTransaction in finally
        // runs in every case.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A second save with the same id overwrites the row, and the table change makes
            // observe emit the new config.
            this.insertAdapter.insert(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow observe() {
        // Acquired once and reused by each rerun; configs saved under ids other than 1 are never
        // emitted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vpn_config WHERE id = 1", 0);
        // false keeps the read outside a transaction; writes to vpn_config trigger each rerun.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"vpn_config"}, new Callable<VpnConfigPersistent>() {
            @Override
            public VpnConfigPersistent call() {
                // Remains null when no row with id 1 exists, and the flow emits that null as is.
                VpnConfigPersistent config = null;
                Cursor cursor = DBUtil.query(VpnConfigDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name, and a missing column throws before any row is
                    // read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int enumerationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_enumeration_available");
                    int protocolsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "all_protocols");
                    int ruleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_enumeration_rule");
                    int geoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geolocation_rules");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        boolean isEnumerationAvailable = cursor.getInt(enumerationIndex) != 0;
                        String protocolsJson = cursor.getString(protocolsIndex);
                        List allProtocols = VpnConfigDaoImpl.this.listConverter.decode(protocolsJson);
                        String ruleJson = cursor.getString(ruleIndex);
                        EnumerationRulePersistent defaultEnumerationRule = VpnConfigDaoImpl.this.ruleConverter.decode(ruleJson);
                        String geoJson = cursor.getString(geoIndex);
                        List geolocationRules = VpnConfigDaoImpl.this.geoConverter.decode(geoJson);
                        config = new VpnConfigPersistent(id, isEnumerationAvailable, allProtocols, defaultEnumerationRule, geolocationRules);
                    }
                    return config;
                } finally {
                    // Closed in finally so a decode failure still releases the cursor.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the garbage collector finalizes this callable.
                query.release();
            }
        });
    }

    /**
     * Empty because all conversions are done by the converter fields of this class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
