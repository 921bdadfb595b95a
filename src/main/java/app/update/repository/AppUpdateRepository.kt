/*
 * Contract for checking, installing and acknowledging app updates. The check and install calls
 * report failure through Result instead of throwing.
 */
package app.update.repository

/** [type] is an app.versions.UpdateType value, or null when no newer version exists. */
data class UpdateState(val type: String?, val url: String?)

interface AppUpdateRepository {
    suspend fun requestUpdate(): Result<UpdateState>

    suspend fun installUpdate(): Result<Unit>

    suspend fun acknowledgeUpdate()

    fun getLatestVersion(): String?
}
