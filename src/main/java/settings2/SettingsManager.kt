package settings2

import app.preferences.Setting
import app.settings.SettingsFeature
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import settings.AppSettings

/**
 * Passes every call straight to settingsRepository, with no caching or checks.
 */
class SettingsManager(private val settingsRepository: SecureSettingsRepository) : SettingsFeature {

    fun isEnabled():Boolean{
        return settingsRepository.isEnabled()
    }

    fun getSettingsFlow() = settingsRepository.getSettingsFlow()

    /**
     * A null value goes through unchanged.
     */
    suspend fun updateSettings(settings: AppSettings?) {
        settingsRepository.updateSettings(settings)
    }

    fun clearSettings() {
        settingsRepository.clearSettings()
    }


    // Settings are read from the database as they are observed; nothing is loaded ahead.
    override suspend fun load() = Unit

    // The stored value comes first; each later one is a change.
    override fun settings() = getSettingsFlow().drop(1).map { Setting.Changed }

    override suspend fun isAutoConnectEnabled() = isEnabled()
}
