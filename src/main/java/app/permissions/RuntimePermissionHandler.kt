/*
 * Compose entry point that drives a runtime permission request through PermissionRequester. On
 * first composition for a permission, it marks a request if asking is allowed. The raised
 * askPermission flag then launches the system dialog. The launcher result goes back into the
 * requester, whose navigateToSetting flag can open app settings.
 */
package app.permissions

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun HandlePermission(
    permission: String? = null,
    allowAsking: Boolean = false,
    navigateToSetting: Boolean = false,
    result: (Boolean) -> Unit,
) {
    // A null permission renders nothing and starts no effects or launcher.
    if (permission == null) {
        return
    }
    val currentActivity = LocalContext.current as Activity
    // Keyed only on permission, so allowAsking is read when the requester is created. Later
    // changes to it do not update the requester state.
    val requester = remember(permission) {
        PermissionRequester(Permission.RuntimePermission(permission), allowAsking)
    }
    val permissionState = requester.stateFlow.collectAsState()

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        requester.requestPermission(granted, result)
    }

    LaunchedEffect(permissionState.unwrap().askPermission, permission) {
        if (permissionState.unwrap().askPermission) {
            launcher.launch(permission)
        }
    }

    LaunchedEffect(permissionState.unwrap().navigateToSetting, permission) {
        // Settings open only when the caller also passes navigateToSetting. reset then clears both
        // flags so that recomposition does not reopen settings.
        if (allowAsking && permissionState.unwrap().navigateToSetting && navigateToSetting) {
            currentActivity.openAppSettings()
            requester.reset()
        }
    }

    LaunchedEffect(permission) {
        if (allowAsking) {
            requester.markAskPermission()
        }
    }
}

private fun State<PermissionState>.unwrap() = this.value
