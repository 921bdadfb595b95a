package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.a_2
import app.ui2.ProgressIndicator
import x0.i_2

@Composable
fun ProgressAlertDialog(
    modifier: i_2 = i_2,
    onDismiss: () -> Unit = {},
) {
    // Re-created only when onDismiss changes, so recompositions keep passing the same lambda
    // instance.
    val onDismissAction = remember(onDismiss) { { onDismiss() } }
    a_2.a(onDismissAction, androidx.compose.ui.window.i_2(false, false)) {
        ProgressIndicator(modifier)
    }
}
