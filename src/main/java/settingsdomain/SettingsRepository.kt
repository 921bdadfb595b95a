/*
 * Uses model.AppSettings, a different type from settings.AppSettings, for the suggestion stream
 * and for saves.
 */
package settingsdomain

import model.AppSettings
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun observeSuggestion(): Flow<AppSettings?>

    fun isAdvertSuggestionRemoved(): Boolean

    fun markAdvertSuggestionRemoved()

    suspend fun saveSettings(settings: AppSettings)
}
