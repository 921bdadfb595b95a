/*
 * Implements the update repository by delegating each call to the interactor. Acknowledging an
 * update first looks up the latest version and does nothing when that version is null.
 */
package app.update2

import app.update.interactor.AppUpdateInteractor
import app.update.repository.AppUpdateRepository
import app.update.repository.UpdateState

class AppUpdateRepositoryImpl(
    private val appUpdateInteractor: AppUpdateInteractor
) : AppUpdateRepository {

    override suspend fun requestUpdate(): Result<UpdateState> {
        return appUpdateInteractor.requestUpdate()
    }

    override suspend fun installUpdate(): Result<Unit> {
        return appUpdateInteractor.installUpdate()
    }

    override suspend fun acknowledgeUpdate() {
        getLatestVersion()?.let { version ->
            appUpdateInteractor.acknowledgeUpdate(version)
        }
    }

    override fun getLatestVersion(): String? {
        return appUpdateInteractor.getLatestVersion()
    }
}
