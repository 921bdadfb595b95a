package app.store;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.serialization.RuleJsonConverter;
import app.serialization.RuleListJsonConverter;
import app.serialization.StringListJsonConverter;

import bt.d_2;

import t4.i_2;
import t4.q_2;
import t4.t_2;

import vpn.persistent.config.EnumerationRule;
import vpn.persistent.config.VpnConfig;

import x4.k_2;

/**
 * Room-backed access to the vpn_config table; list and rule fields are stored as text encoded by
 * the converters.
 */
public final class VpnConfigDaoImpl implements ConfigAccessor {
    private final q_2 database;
    private final RuleJsonConverter ruleConverter = new RuleJsonConverter();
    private final RuleListJsonConverter geoConverter = new RuleListJsonConverter();
    private final StringListJsonConverter listConverter = new StringListJsonConverter();
    private final i_2 insertAdapter;

    public VpnConfigDaoImpl(q_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new i_2(roomDatabase) {
            @Override
            protected String e() {
                // INSERT OR REPLACE makes save an upsert: a conflicting row is overwritten instead
                // of duplicated.
                return "INSERT OR REPLACE INTO `vpn_config` (`id`,`is_enumeration_available`,`all_protocols`,`default_enumeration_rule`,`geolocation_rules`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (VpnConfig) entity);
            }

            protected void bind(k_2 statement, VpnConfig entity) {
                // Bind positions are 1-based and must match the column order in the INSERT.
                statement.f0(1, entity.getId());
                // Stored as 1 or 0; observe treats any non-zero value as true.
                statement.f0(2, entity.isEnumerationAvailable() ? 1L : 0L);
                statement.Z(3, VpnConfigDaoImpl.this.listConverter.encode(entity.getAllProtocols()));
                statement.Z(4, VpnConfigDaoImpl.this.ruleConverter.encode(entity.getDefaultEnumerationRule()));
                statement.Z(5, VpnConfigDaoImpl.this.geoConverter.encode(entity.getGeolocationRules()));
            }
        };
    }

    @Override
    public void save(VpnConfig config) {
        // C runs only if the insert did not throw; i in finally runs in every case.
        this.database.d();
        this.database.e();
        try {
            this.insertAdapter.j(config);
            this.database.C();
        } finally {
            this.database.i();
        }
    }

    @Override
    public d_2 observe() {
        // Only the row with id 1 is read, so configs saved under any other id never come back from
        // here.
        final t_2 query = t_2.c("SELECT * FROM vpn_config WHERE id = 1", 0);
        return androidx.room.a_2.a(this.database, false, new String[]{"vpn_config"}, new Callable<VpnConfig>() {
            @Override
            public VpnConfig call() {
                // Stays null, and call returns null, when no row with id 1 exists.
                VpnConfig config = null;
                Cursor cursor = v4.b_2.c(VpnConfigDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = v4.a_2.d(cursor, "id");
                    int enumerationIndex = v4.a_2.d(cursor, "is_enumeration_available");
                    int protocolsIndex = v4.a_2.d(cursor, "all_protocols");
                    int ruleIndex = v4.a_2.d(cursor, "default_enumeration_rule");
                    int geoIndex = v4.a_2.d(cursor, "geolocation_rules");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        boolean isEnumerationAvailable = cursor.getInt(enumerationIndex) != 0;
                        String protocolsJson = cursor.getString(protocolsIndex);
                        List allProtocols = VpnConfigDaoImpl.this.listConverter.decode(protocolsJson);
                        String ruleJson = cursor.getString(ruleIndex);
                        EnumerationRule defaultEnumerationRule = VpnConfigDaoImpl.this.ruleConverter.decode(ruleJson);
                        String geoJson = cursor.getString(geoIndex);
                        List geolocationRules = VpnConfigDaoImpl.this.geoConverter.decode(geoJson);
                        config = new VpnConfig(id, isEnumerationAvailable, allProtocols, defaultEnumerationRule, geolocationRules);
                    }
                    return config;
                } finally {
                    // Closed in finally so the cursor is released even when a converter throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    public static List emptyList() {
        return Collections.emptyList();
    }
}
