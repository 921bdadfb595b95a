/*
 * Shows a splash with the app name and, when the view model's state asks for it, an update dialog.
 * On first composition it sends a single init event, chosen by shouldCheckUpdate, so the check is
 * not repeated on recomposition. The confirm button starts the update. The dismiss button sends
 * Close, and its label reads later or close depending on whether the popup is cancelable.
 */
package app.update

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import com.vpnapp.R
import org.koin.androidx.compose.getViewModel

@Composable
fun UpdateScreen(navController: NavController, shouldCheckUpdate: Boolean) {
    val viewModel: UpdateViewModel = getViewModel()
    LaunchedEffect(Unit) {
        viewModel.onEvent(if (shouldCheckUpdate) UpdateEvent.InitWithUpdate else UpdateEvent.InitWithoutUpdate)
    }
    BaseComposeScreen(navController = navController, viewModel = viewModel) { state, onEvent ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.app_name))
        }
        if (state.value.updatePopupVisibility) {
            AlertDialog(
                onDismissRequest = { if (state.value.updatePopupCancelable) onEvent(UpdateEvent.Close) },
                title = { Text(stringResource(R.string.update_title)) },
                confirmButton = { TextButton({ onEvent(UpdateEvent.StartAppUpdate) }) { Text(stringResource(R.string.update_start)) } },
                dismissButton = {
                    val label = if (state.value.updatePopupCancelable) R.string.update_later else R.string.update_close
                    TextButton({ onEvent(UpdateEvent.Close) }) { Text(stringResource(label)) }
                },
            )
        }
    }
}
