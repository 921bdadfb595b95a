/*
 * Keeps AppSettings in the database-backed SettingsRepository. The auto-connect flag is copied to
 * AppPreferences whenever settings are written, and removed from it when they are cleared.
 */
package securesettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.AppPreferences
import settings.AppSettings
import settings2.SecureSettingsRepository
import storage.SettingsRepository

/** Settings live in the database; the auto-connect flag is mirrored in the preferences for a quick read at start. */
class SecureSettingsRepositoryImpl(
    private val settingsRepository: SettingsRepository,
    private val preferences: AppPreferences,
) : SecureSettingsRepository {

    override fun isEnabled(): Boolean = preferences.getBoolean(KEY_AUTO_CONNECT)

    override fun getSettingsFlow() = settingsRepository.observeSettings()

    /** Null stores the defaults. */
    override suspend fun updateSettings(settings: AppSettings?) {
        val value = settings ?: AppSettings()
        // The database write runs on the IO dispatcher and finishes before the preference is
        // written, so a save that throws leaves the flag unchanged.
        withContext(Dispatchers.IO) { settingsRepository.saveSettings(value) }
        preferences.putBoolean(value.autoConnect, KEY_AUTO_CONNECT)
    }

    override fun clearSettings() {
        settingsRepository.saveSettings(AppSettings())
        preferences.remove(KEY_AUTO_CONNECT)
    }

    private companion object {
        /**
         * The class name inside the key keeps it apart from other preference keys.
         */
        const val KEY_AUTO_CONNECT = "SecureSettingsRepositoryImpl.KEY_AUTO_CONNECT"
    }
}
