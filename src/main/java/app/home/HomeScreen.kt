/*
 * Renders the home screen from HomeViewModel's state inside BaseComposeScreen and sends every user
 * action back as a UiEvent instead of changing state itself. Launched effects send the one-time
 * events: the health check on entry, a server change when the caller asks for it, and a repeated
 * connect once consent comes back granted. The VPN consent request, the banner container and four
 * dialogs are all driven by ViewState fields, so each dialog stays visible until the view model
 * clears the field behind it. HomeDialog is the shared wrapper that decides whether a dialog gets
 * a second button and whether it can be dismissed.
 */
package app.home

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.permissions.requestVpnPermission
import app.ui.base.BaseComposeScreen
import com.vpnapp.R
import feature.home.components.HomeContent
import org.koin.androidx.compose.getViewModel

/**
 * The home screen. Consent is asked while a connection waits for it, and again when the
 * connect-permission screen comes back granted ([repeateAskingPermission]); [shouldChangeServer]
 * applies the server chosen on the servers screen.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    repeateAskingPermission: Boolean,
    shouldChangeServer: Boolean,
    relaunchApp: () -> Unit,
) {
    // Resolved through Koin's viewModelOf binding in homeModule and kept for the current owner, so
    // recompositions reuse the same instance.
    val viewModel: HomeViewModel = getViewModel()
    // The timer text is collected here and passed down as a State, so HomeContent reads the
    // current value itself.
    val formattedTime = viewModel.getTimerStateFlow().collectAsState()
    BaseComposeScreen(navController = navController, viewModel = viewModel) { wrapper, onEvent ->
        val state = wrapper.value
        // Keyed on Unit, so it runs once each time the screen enters composition and never on
        // recomposition.
        LaunchedEffect(Unit) { onEvent(UiEvent.AppHealthCheck) }
        // Runs on first composition and again whenever the flag changes, but it sends the event
        // only while the flag is true.
        LaunchedEffect(shouldChangeServer) { if (shouldChangeServer) onEvent(UiEvent.ChangeServerRequested) }
        LaunchedEffect(repeateAskingPermission) {
            if (repeateAskingPermission) {
                // Takes the flag out of this entry's saved state so that the same grant is not
                // acted on a second time.
                navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("repeat_asking_permission")
                // The grant is sent before the click, so the connect attempt that follows already
                // sees consent recorded in the state.
                onEvent(UiEvent.ProcessingPermission(true))
                onEvent(UiEvent.ClickConnection)
            }
        }
        // The system consent request is active only while a connection is waiting to start and
        // consent is not yet granted. For example, a tap on connect without consent sets
        // StartConnection with the flag false, so the request runs, and its result comes back as
        // ProcessingPermission.
        requestVpnPermission(
            enabled = state.connectButtonAction == ConnectButtonAction.StartConnection && !state.isVpnPermissionGranted,
            allowAsking = true,
        ) { onEvent(UiEvent.ProcessingPermission(it)) }
        Column(Modifier.fillMaxSize()) {
            Row {
                TextButton({ onEvent(UiEvent.OpenMenu) }) { Text(stringResource(R.string.home_menu)) }
                TextButton({ onEvent(UiEvent.ClickShare) }) { Text(stringResource(R.string.home_share)) }
                TextButton({ onEvent(UiEvent.WebsiteSelected) }) { Text(stringResource(R.string.home_website)) }
            }
            // Values that HomeContent reads inside its own callbacks are wrapped with
            // rememberUpdatedState, so those callbacks see the newest value and not the one from
            // the first composition. The change-server control shows only when the status is
            // Connected and the server's ipChangeAvailable is exactly true, so a null serverFlag
            // hides it.
            HomeContent(
                selectServer = state.serverFlag,
                connectionState = rememberUpdatedState(state.connectionStatus),
                showAdSection = false,
                currentCountryVpn = state.currentCountry,
                protocol = state.protocolValue,
                city = state.city,
                onSelectServerClick = { onEvent(UiEvent.OpenServers) },
                connectionClick = { onEvent(UiEvent.ClickConnection) },
                shouldShowChangeServer = state.connectionStatus == ConnectionStatus.Connected && state.serverFlag?.ipChangeAvailable == true,
                changeIp = { onEvent(UiEvent.RetryConnection) },
                removeAds = { onEvent(UiEvent.ClickRemoveAds) },
                finish = { onEvent(UiEvent.FinishTimer) },
                startTimer = viewModel::startTimer,
                stopTimer = viewModel::stopTimer,
                thresholdReached = rememberUpdatedState(state.isSessionExpiring),
                formattedTime = formattedTime,
                connectionAvailableDuration = rememberUpdatedState(state.timeLimitMillis),
            )
            // The banner's container: the view model loads the banner into it once it exists.
            AndroidView({ context -> FrameLayout(context).also { onEvent(UiEvent.LoadBanner(it, 320, 50)) } })
        }
        // No onDismiss is given, so the dialog has no second button and taps outside it do
        // nothing. It stays open until the view model clears the flag.
        if (state.isStopDialogVisible) {
            HomeDialog(R.string.home_stop_title, R.string.home_stop, { onEvent(UiEvent.StopConnection) })
        }
        // Shown while updateUrl is non-null. A forced update passes a null onDismiss, which
        // removes the later button and ignores taps outside, so the dialog can only be confirmed.
        state.updateUrl?.let { url ->
            HomeDialog(
                R.string.home_update_title, R.string.home_update, { onEvent(UiEvent.OpenLink(url)) },
                onDismiss = if (state.isForceUpdate) null else ({ onEvent(UiEvent.CloseDownloadPopup) }),
            )
        }
        // Each answer first sends FeedbackClosed and then its own request. A tap outside only
        // closes the dialog and sends neither answer.
        if (state.isFeedbackVisible) {
            HomeDialog(
                R.string.home_feedback_title, R.string.home_feedback_yes,
                { onEvent(UiEvent.FeedbackClosed); onEvent(UiEvent.PositiveFeedbackRequested) },
                onDismiss = { onEvent(UiEvent.FeedbackClosed) },
                dismissRes = R.string.home_feedback_no,
                onDismissClick = { onEvent(UiEvent.FeedbackClosed); onEvent(UiEvent.NegativeFeedbackRequested) },
            )
        }
        // The confirm button calls relaunchApp directly and sends no UiEvent, and this dialog
        // cannot be dismissed.
        if (state.isRelaunchRequired) {
            HomeDialog(R.string.home_relaunch_title, R.string.home_relaunch, relaunchApp)
        }
    }
}

/** A dialog with one action, and a second one when [onDismiss] lets it be dismissed. */
@Composable
private fun HomeDialog(
    titleRes: Int,
    confirmRes: Int,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    dismissRes: Int = R.string.home_later,
    onDismissClick: (() -> Unit)? = onDismiss,
) {
    // onDismissClick defaults to onDismiss, so a dialog given only onDismiss gets a second button
    // that does the same thing. When both are null, dismissButton is null and no second button is
    // drawn, and onDismissRequest does nothing.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        confirmButton = { TextButton(onConfirm) { Text(stringResource(confirmRes)) } },
        dismissButton = onDismissClick?.let { { TextButton(it) { Text(stringResource(dismissRes)) } } },
        title = { Text(stringResource(titleRes)) },
    )
}
