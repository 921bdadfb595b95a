/*
 * Forwards settings reads and writes to the database's settings DAO, exposing them as an
 * observable Flow and a direct save.
 */
package settings

import com.vpnapp.persistent.VpnDatabase
import kotlinx.coroutines.flow.Flow
import storage.SettingsRepository

class SettingsRepositoryImpl(private val database: VpnDatabase) : SettingsRepository {

       private val settingsDao = database.settingsDao()
    override fun observeSettings(): Flow<AppSettings> = settingsDao.observe()

      override fun saveSettings(settings: AppSettings) {
        settingsDao.save(settings)
    }
}
