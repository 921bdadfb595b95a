/*
 * Stores and reads the global configuration in the vpn_global_config table through Room. save
 * writes a GlobalConfig inside a transaction through an insert adapter that binds twelve columns,
 * encoding geolocation and exclusions with the converter fields and the app preset with
 * presetToDb. observe returns a Flow that reruns a query for the row with id 1 whenever that table
 * changes, then decodes the same columns with the same converters and presetFromDb. Writing and
 * reading share the column order, the converters and the preset names, so these must change
 * together.
 */
package app.store;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import app.serialization.SetConverter;
import app.serialization.GeolocationConverter;

import app.vpn2.ProductFlavor;

import kotlinx.coroutines.flow.Flow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import vpn.persistent.config.GlobalConfig;
import vpn.persistent.config.GeolocationPersistent;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GlobalConfigDaoImpl implements GlobalConfigAccessor {
    /**
     * Shared by the insert adapter, the transaction in save and every query run by observe.
     */
    private final RoomDatabase database;
    /**
     * The same converter instances encode in bind and decode in observe, so stored text
     * round-trips through one format.
     */
    private final GeolocationConverter geolocationConverter = new GeolocationConverter();
    private final SetConverter setConverter = new SetConverter();
    private final EntityInsertionAdapter insertAdapter;

    public GlobalConfigDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a save with an existing id replace that row instead of
                // failing; the column order fixes placeholder positions 1 to 12 used in bind.
                return "INSERT OR REPLACE INTO `vpn_global_config` (`id`,`app_name`,`url`,`creepy`,`version_name`,`connection_config_route`,`v2ray_check_connection_url`,`geolocation`,`token_flow`,`exclusions_flow`,`is_premium`,`app_preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Casts and forwards to the typed bind, so any entity that is not a GlobalConfig
                // throws ClassCastException.
                bind(statement, (GlobalConfig) entity);
            }

            protected void bind(SupportSQLiteStatement statement, GlobalConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getAppName());
                statement.bindString(3, entity.getUrl());
                statement.bindString(4, entity.getCreepy());
                statement.bindString(5, entity.getVersionName());
                statement.bindString(6, entity.getConnectionConfigRoute());
                statement.bindString(7, entity.getV2rayCheckConnectionUrl());
                // Geolocation, token_flow and exclusions are the only columns that can be NULL: a
                // null encoding or token is bound as SQL NULL, and observe checks isNull before
                // reading them.
                String geolocationJson = GlobalConfigDaoImpl.this.geolocationConverter.encode(entity.getGeolocation());
                if (geolocationJson == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, geolocationJson);
                }
                if (entity.getTokenFlow() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTokenFlow());
                }
                String exclusionsJson = GlobalConfigDaoImpl.this.setConverter.encode(entity.getExclusions());
                if (exclusionsJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, exclusionsJson);
                }
                // Stored as 1 or 0; observe treats any nonzero value as true.
                statement.bindLong(11, entity.isPremium() ? 1L : 0L);
                // A null flavor makes the switch in presetToDb throw NullPointerException, so the
                // insert fails and save rolls back.
                statement.bindString(12, GlobalConfigDaoImpl.this.presetToDb(entity.getAppPreset()));
            }
        };
    }

    /**
     * Returns an empty list because every column conversion is done by the converter fields and
     * preset methods of this class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps each of the six handled flavors to its constant name, exactly the strings presetFromDb
     * accepts; any other value throws IllegalArgumentException, so a flavor without a case here
     * cannot be saved.
     */
    private String presetToDb(ProductFlavor productFlavor) {
        switch (productFlavor) {
            case Vpnly:
                return "Vpnly";
            case Mars:
                return "Mars";
            case Astro:
                return "Astro";
            case Planet:
                return "Planet";
            case Lite:
                return "Lite";
            case NetProxy:
                return "NetProxy";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + productFlavor);
        }
    }

    /**
     * Inverse of presetToDb, matched case-sensitively; a stored name that differs in any letter
     * throws IllegalArgumentException out of the observe query.
     */
    private ProductFlavor presetFromDb(String value) {
        switch (value) {
            case "Vpnly":
                return ProductFlavor.Vpnly;
            case "Mars":
                return ProductFlavor.Mars;
            case "Astro":
                return ProductFlavor.Astro;
            case "Planet":
                return ProductFlavor.Planet;
            case "Lite":
                return ProductFlavor.Lite;
            case "NetProxy":
                return ProductFlavor.NetProxy;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Flow observe() {
        // Acquired once per observe call and reused by every rerun below; only the row with id 1
        // is read, so a config saved under another id is stored but never emitted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vpn_global_config WHERE id = 1", 0);
        // Room reruns the callable after each write to vpn_global_config, so every save yields a
        // new emission; false keeps the read outside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"vpn_global_config"}, new Callable<GlobalConfig>() {
            @Override
            public GlobalConfig call() {
                // Stays null when no row matches, so the flow emits null until a row with id 1
                // exists.
                GlobalConfig config = null;
                String exclusionsJson = null;
                Cursor cursor = DBUtil.query(GlobalConfigDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name; a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int creepyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creepy");
                    int versionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version_name");
                    int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_config_route");
                    int checkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v2ray_check_connection_url");
                    int geoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geolocation");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token_flow");
                    int exclusionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exclusions_flow");
                    int premiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_premium");
                    int presetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_preset");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String appName = cursor.getString(appNameIndex);
                        String url = cursor.getString(urlIndex);
                        String creepy = cursor.getString(creepyIndex);
                        String versionName = cursor.getString(versionNameIndex);
                        String connectionConfigRoute = cursor.getString(routeIndex);
                        String v2rayCheckConnectionUrl = cursor.getString(checkUrlIndex);
                        // Nullable columns are tested with isNull first, so SQL NULL reaches the
                        // converters and the constructor as Java null.
                        String geolocationJson = !cursor.isNull(geoIndex) ? cursor.getString(geoIndex) : null;
                        GeolocationPersistent geolocation = GlobalConfigDaoImpl.this.geolocationConverter.decode(geolocationJson);
                        String tokenFlow = !cursor.isNull(tokenIndex) ? cursor.getString(tokenIndex) : null;
                        if (!cursor.isNull(exclusionsIndex)) {
                            exclusionsJson = cursor.getString(exclusionsIndex);
                        }
                        // exclusionsJson is still null here when the column is NULL, because it
                        // starts null at the top of each call.
                        HashSet exclusions = GlobalConfigDaoImpl.this.setConverter.decode(exclusionsJson);
                        boolean isPremium = cursor.getInt(premiumIndex) != 0;
                        ProductFlavor appPreset = GlobalConfigDaoImpl.this.presetFromDb(cursor.getString(presetIndex));
                        config = new GlobalConfig(id, appName, url, creepy, versionName, connectionConfigRoute, v2rayCheckConnectionUrl, geolocation, tokenFlow, exclusions, isPremium, appPreset);
                    }
                    return config;
                } finally {
                    // Closed in finally so the cursor is released even when a lookup or preset
                    // decode throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The acquired query is released only when the garbage collector finalizes this
                // callable.
                query.release();
            }
        });
    }

    @Override
    public void save(GlobalConfig config) {
        // setTransactionSuccessful runs only if the insert did not throw; endTransaction in finally
        // runs in every case.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Saving twice with the same id leaves one row holding the later values, which observe
            // then emits.
            this.insertAdapter.insert(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
