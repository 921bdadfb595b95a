/*
 * SettingsDao_Impl implements this over the settings row whose id is 1.
 */
package settings

import kotlinx.coroutines.flow.Flow

// The settings row of the app database; defaults while none is saved.
interface SettingsDao {
    fun observe(): Flow<AppSettings>
    fun save(settings: AppSettings)
}
