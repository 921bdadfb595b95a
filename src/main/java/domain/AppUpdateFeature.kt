/*
 * Contract for update data: the stored version record, an update check, the running version name,
 * and saving an offered version.
 */
package domain

import entity.AppVersionInfo

interface AppUpdateFeature {
    suspend fun getLocalVersionInfo(): AppVersionInfo?

    suspend fun checkForUpdate(): Pair<String?, String?>

    fun getCurrentVersionName(): String

    suspend fun saveAvailableVersion(version: String)
}
