/*
 * Holds one snackbar's texts in Compose state and draws the snackbar at the bottom of the screen.
 * SnackbarState starts with no message, so SnackbarHost draws nothing until show is called. After
 * that, the host always shows the latest title and message, with a retry button that calls
 * onAction.
 */
package snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import resources.AppStrings

/**
 * Title and message of the snackbar on screen. Showing the same texts again changes nothing, so
 * [show] may be called during composition.
 */
class SnackbarState {
    /**
     * The private setters leave show as the only way to change the texts, and reads backed by
     * state recompose the host.
     */
    var title by mutableStateOf("")
        private set
    var message by mutableStateOf<String?>(null)
        private set

    fun show(title: String, message: String) {
        this.title = title
        this.message = message
    }
}

/**
 * remember keeps one SnackbarState per call site across recompositions.
 */
@Composable
fun rememberSnackbarState() = remember { SnackbarState() }

@Composable
fun SnackbarHost(snackbarState: SnackbarState, onAction: () -> Unit) {
    // The message is read once into a local value, so the non-null value checked here is the one
    // drawn below.
    val message = snackbarState.message ?: return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Snackbar(
            modifier = Modifier.padding(16.dp),
            action = {
                TextButton(onClick = onAction) { Text(stringResource(AppStrings.retry)) }
            },
        ) {
            Column {
                Text(snackbarState.title, fontWeight = FontWeight.Bold)
                Text(message)
            }
        }
    }
}
