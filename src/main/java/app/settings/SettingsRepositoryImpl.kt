/*
 * Exposes app settings from settings storage as domain models, and keeps one preference flag
 * marking the advert suggestion as removed. When storage emits null, default settings are saved
 * first, and that null still reaches collectors as null.
 */
package app.settings

import ads.mapping.toAdModel
import ads.mapping.toAdSize
import model.AdUrl
import model.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import prefs.AppPreferences
import settingsdomain.SettingsRepository
import settingsstorage.SettingsStorage

internal class SettingsRepositoryImpl(
    private val settingsStorage: SettingsStorage,
    private val preferencesStorage: AppPreferences,
) : SettingsRepository {

    /**
     * onEach runs before map, so the default save finishes before the null is passed on;
     * distinctUntilChanged drops equal consecutive mapped values.
     */
    override fun observeSuggestion(): Flow<AppSettings?> =
        settingsStorage.observe()
            .onEach { adSizeDto ->
                adSizeDto?.let { return@onEach }
                // Nothing stored yet: persist the default settings
                saveSettings(defaultSettings())
            }
            .map { it?.toAdModel() }
            .distinctUntilChanged()

    override fun isAdvertSuggestionRemoved(): Boolean =
        preferencesStorage.getBoolean(REMOVE_ADVERT_SUGGESTION)

    override fun markAdvertSuggestionRemoved() {
        // The value comes before the key in this call.
        preferencesStorage.putBoolean(true, REMOVE_ADVERT_SUGGESTION)
    }

    override suspend fun saveSettings(settings: AppSettings) {
        settingsStorage.save(settings.toAdSize())
    }

    /**
     * Defaults are AdUrl.Default with all three flags false.
     */
    private fun defaultSettings(): AppSettings = AppSettings(AdUrl.Default, false, false, false)

    companion object {
        private const val REMOVE_ADVERT_SUGGESTION = "SettingsRepositoryImpl.REMOVE_ADVERT_SUGGESTION"
    }
}
