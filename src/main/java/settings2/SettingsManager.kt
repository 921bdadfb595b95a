package settings2

import settings.AppSettings

/**
 * Passes every call straight to settingsRepository, with no caching or checks.
 */
class SettingsManager(private val settingsRepository: SecureSettingsRepository) {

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


}
