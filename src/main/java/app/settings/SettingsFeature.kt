/*
 * Contract for loading settings, streaming them as Setting values and asking whether auto-connect
 * is on.
 */
package app.settings

import app.preferences.Setting
import kotlinx.coroutines.flow.Flow

interface SettingsFeature {
    suspend fun load()

    fun settings(): Flow<Setting>

    suspend fun isAutoConnectEnabled(): Boolean
}
