/*
 * Shows a modal dialog holding only a spinning progress bar, used to block the screen while work
 * runs.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.loader.SpinningProgressBar

@Composable
fun ProgressAlertDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    val onDismissAction = remember(onDismiss) { { onDismiss() } }
    // Both flags off means back press and outside taps do not dismiss it.
    Dialog(onDismissAction, DialogProperties(false, false)) {
        SpinningProgressBar(modifier)
    }
}
