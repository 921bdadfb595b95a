/*
 * Streams a nullable AdSizeModel and saves a replacement with a suspending call.
 */
package settingsstorage

import kotlinx.coroutines.flow.Flow
import storage.AdSizeModel

interface SettingsStorage {
    fun observe(): Flow<AdSizeModel?>

    suspend fun save(model: AdSizeModel)
}
