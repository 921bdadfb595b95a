/*
 * Drives the splash update flow: it either checks for an update or moves straight on to the home
 * or policy screen. A found update shows the popup, which is cancelable unless its type is
 * FORCE_UPDATE. Closing a cancelable popup hides it, records the acknowledgement in the background
 * and moves on. Closing a forced one sends FinishAffinity instead.
 */
package app.update

import app.state.StateWrapper
import app.update.repository.AppUpdateRepository
import app.versions.UpdateType
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import contract.PolicyGate
import kotlinx.coroutines.Dispatchers

class UpdateViewModel(
    private val appUpdateRepository: AppUpdateRepository,
    private val policyGate: PolicyGate,
) : BaseViewModel<UpdateState, UpdateEvent>(StateWrapper.Content(UpdateState())) {

    override fun handleEvent(event: UpdateEvent) {
        when (event) {
            UpdateEvent.InitWithUpdate -> checkForUpdate()
            UpdateEvent.InitWithoutUpdate, UpdateEvent.ContinueScreenRequested -> goOn()
            UpdateEvent.AnimationStartFinished -> updateState { it.copy(animation = UpdateState.AnimationType.End) }
            // Runs on Main because it starts an activity from the stored update link.
            UpdateEvent.StartAppUpdate -> launch(Dispatchers.Main) { appUpdateRepository.installUpdate() }
            UpdateEvent.Close -> close()
            is UpdateEvent.LabeledEvent -> Unit
        }
    }

    private fun checkForUpdate() {
        launch(Dispatchers.IO) {
            // A failed check lets the app go on as if no update were out.
            val update = appUpdateRepository.requestUpdate().getOrNull()
            // A null result or a null type, meaning no newer version, skips the popup.
            // return@launch goOn() both navigates and ends the coroutine.
            if (update?.type == null) return@launch goOn()
            updateState {
                it.copy(
                    updateUrl = update.url,
                    updatePopupVisibility = true,
                    updatePopupCancelable = update.type != UpdateType.FORCE_UPDATE,
                )
            }
        }
    }

    private fun close() {
        // A forced update can't be skipped: closing its offer leaves the app.
        if (!state.value.value.updatePopupCancelable) return navigate(NavigationCommand.FinishAffinity)
        updateState { it.copy(updatePopupVisibility = false) }
        // The acknowledgement is launched without waiting, so goOn navigates straight away.
        launch(Dispatchers.IO) { appUpdateRepository.acknowledgeUpdate() }
        goOn()
    }

    private fun goOn() {
        // The route depends on whether the policy has been accepted. The navigation pops the back
        // stack to its start.
        val route = if (policyGate.isPolicyAccepted()) HOME_ROUTE else "policy_screen_route"
        navigate(NavigationCommand.NavigateWithPopUpToStart(route))
    }

    companion object {
        const val HOME_ROUTE = "home_screen_route/splash"
    }
}
