/*
 * Shows an informational alert dialog with a title, a body and a single confirm button.
 * DialogButton bundles that button's test tag, string resource label and click action. Tapping
 * outside the dialog calls onDismiss, not the button's action.
 */
package app.ui.timer

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.semantics.withTag

class DialogButton(val tag: String, @StringRes val textRes: Int, val onClick: () -> Unit)

object ConnectionState {
    @Composable
    fun InfoDialog(showDialog: Boolean, title: String, text: String, confirmButton: DialogButton, onDismiss: () -> Unit) {
        // A false showDialog draws nothing, so the caller controls visibility by recomposing with
        // a new flag.
        if (!showDialog) return
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = confirmButton.onClick, modifier = Modifier.withTag(confirmButton.tag)) {
                    Text(stringResource(confirmButton.textRes))
                }
            },
            title = { Text(title) },
            text = { Text(text) },
        )
    }
}
