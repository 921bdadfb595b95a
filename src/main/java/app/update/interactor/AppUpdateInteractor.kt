/*
 * Asks the update feature whether a newer version exists, keeps the answer and the local version,
 * and later opens the stored URL in a viewing activity. requestUpdate must run before
 * installUpdate, or latest is still null when the URL is read. Any exception thrown inside either
 * call comes back as a failed Result instead of propagating.
 */
package app.update.interactor

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.repository.UpdateState
import domain.AppUpdateFeature

/** Runs the update check of [repository] and opens the release link it gave. */
class AppUpdateInteractor(
    private val context: Context,
    private val repository: AppUpdateFeature,
) {
    private var latest: UpdateState? = null
    private var latestVersion: String? = null

    suspend fun requestUpdate(): Result<UpdateState> = runCatching {
        val (type, url) = repository.checkForUpdate()
        // This is read from the local version info after the check, not from the remote answer.
        latestVersion = repository.getLocalVersionInfo()?.version
        UpdateState(type, url).also { latest = it }
    }

    suspend fun installUpdate(): Result<Unit> = runCatching {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that is not an
        // Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(latest?.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    suspend fun acknowledgeUpdate(version: String) = repository.saveAvailableVersion(version)

    fun getLatestVersion(): String? = latestVersion
}
