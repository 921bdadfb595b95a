/*
 * Settings access with a quick auto-connect check, a settings stream, a suspending update and an
 * immediate clear.
 */
package settings2

import kotlinx.coroutines.flow.Flow
import settings.AppSettings

interface SecureSettingsRepository {
    /** Whether auto-connect is on; answers at once, without the database. */
    fun isEnabled(): Boolean

    fun getSettingsFlow(): Flow<AppSettings>

    suspend fun updateSettings(settings: AppSettings?)

    fun clearSettings()
}
