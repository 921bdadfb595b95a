/*
 * Shows a Material 3 modal bottom sheet with rounded top corners, no drag handle and a background
 * taken from a color resource. Content receives a close callback that animates the sheet away
 * first, while system dismissals call onDismiss directly.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.launch
import com.vpnapp.R
import app.ui.loader.sheetCornerRadius

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheet(
    onDismiss: () -> Unit,
    backgroundColor: Int = R.color.white_flare,
    skipPartiallyExpanded: Boolean = true,
    content: @Composable ColumnScope.(() -> Unit) -> Unit
) {
    // Every proposed state change is accepted, so the sheet can expand, hide and be dismissed.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = {
            true
        }
    )
    // Tied to this composition, so a pending hide is cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Animates the sheet away before notifying the caller.
    val hideBottomSheet: () -> Unit = {
        scope.launch {
            sheetState.hide()
            // Runs only after hide() finishes, so the caller removes the sheet once its slide-out
            // animation ends.
            onDismiss()
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius),
        containerColor = colorResource(backgroundColor),
        dragHandle = { },
    ) {
        content(hideBottomSheet)
    }
}
