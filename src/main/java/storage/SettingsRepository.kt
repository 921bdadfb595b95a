/*
 * A settings stream and a synchronous save, which SecureSettingsRepositoryImpl wraps.
 */
package storage

import kotlinx.coroutines.flow.Flow
import settings.AppSettings

interface SettingsRepository {
    fun observeSettings(): Flow<AppSettings>

    fun saveSettings(settings: AppSettings)
}
