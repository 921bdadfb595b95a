/*
 * Drives the VPN permission flow from Compose while enabled is true. A PermissionRequester,
 * remembered per enabled value, holds state that three effects react to. When allowAsking is set,
 * the enabled effect marks a request, and the askPermission effect then launches the system VPN
 * consent intent or reports true at once. The launcher passes the consent result back through
 * requestPermission to onResult, and a navigateToSetting state opens app settings and resets the
 * requester.
 */
package app.permissions

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Permission handler for VPN permission
 */
@Composable
fun requestVpnPermission(
    enabled: Boolean = false,
    allowAsking: Boolean = false,
    onResult: (Boolean) -> Unit,
) {
    // When disabled, no requester, launcher or effect is created and onResult is never called.
    if (!enabled) {
        return
    }

    // Requires an Activity-backed context; any other context makes this cast throw.
    val activity = LocalContext.current as Activity
    val requester =
        remember(enabled) {
            PermissionRequester(Permission.VpnPermission, allowAsking)
        }
    val state by requester.stateFlow.collectAsState()

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                requester.requestPermission(
                    result.resultCode == Activity.RESULT_OK,
                    onResult,
                )
            },
        )

    // On state change <or> initialization => check permission result
    LaunchedEffect(state.askPermission) {
        if (state.askPermission) {
            // Check if VPN permission is needed
            val intent = activity.prepareVpnIntent()
            if (intent != null) {
                // VPN permission is needed, request it
                launcher.launch(intent)
            } else {
                // A null intent is taken as consent already given.
                onResult(true)
            }
        }
    }

    // On initialization => check permission navigation state
    LaunchedEffect(state.navigateToSetting, enabled) {
        if (allowAsking && state.navigateToSetting) {
            activity.openAppSettings()
            requester.reset()
        }
    }

    // On initialization => ask for permission
    LaunchedEffect(enabled) {
        if (allowAsking) {
            requester.markAskPermission()
        }
    }
}
