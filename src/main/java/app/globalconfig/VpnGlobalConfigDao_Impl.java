/*
 * Implements the rules DAO by passing both calls unchanged to one VpnConfigDaoImpl built over the
 * given Room database, so reads and writes behave exactly as that class's observe and save do.
 */
package app.globalconfig;

import androidx.room.RoomDatabase;

import app.store.VpnConfigDaoImpl;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import vpn.persistent.config.VpnConfigPersistent;

// The rules are the vpn_config row, read and written by VpnConfigDaoImpl.
@SuppressWarnings("all")
public final class VpnGlobalConfigDao_Impl implements VpnGlobalConfigDao {
  private final VpnConfigDaoImpl __rules;

  /**
   * The database is the only shared state, because each instance builds its own VpnConfigDaoImpl
   * over it.
   */
  public VpnGlobalConfigDao_Impl(RoomDatabase __db) {
    this.__rules = new VpnConfigDaoImpl(__db);
  }

  /**
   * Returns an empty list because this DAO declares no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<VpnConfigPersistent> observeRules() {
    return __rules.observe();
  }

  @Override
  public void saveRules(VpnConfigPersistent rules) {
    __rules.save(rules);
  }
}
