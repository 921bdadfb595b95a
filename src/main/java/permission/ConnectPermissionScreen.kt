/*
 * Shows a title, an explanation and an allow button. Pressing the button sets asking, which
 * enables the permission request helper. When the helper reports an answer, asking is reset, the
 * answer is written to the previous back-stack entry, and the screen pops. The home entry then
 * reads the answer from its own handle once it is current again.
 */
package permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.permissions.requestVpnPermission
import com.vpnapp.R

/**
 * Opened when VPN consent was refused: asks again on request and hands the answer back to the
 * home screen as "repeat_asking_permission".
 */
@Composable
fun ConnectPermissionScreen(navController: NavController) {
    // Survives recomposition but not process death. False means no request is in progress.
    var asking by remember { mutableStateOf(false) }
    requestVpnPermission(enabled = asking, allowAsking = true) { granted ->
        asking = false
        // Nothing is written when there is no entry below this screen.
        navController.previousBackStackEntry?.savedStateHandle?.set("repeat_asking_permission", granted)
        navController.navigateUp()
    }
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(stringResource(R.string.permission_title))
        Text(stringResource(R.string.permission_text))
        Button({ asking = true }) { Text(stringResource(R.string.permission_allow)) }
    }
}
