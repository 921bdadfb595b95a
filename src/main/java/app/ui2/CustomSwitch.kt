/*
 * Renders a Material 3 switch in the app's colours and routes taps to a handler that flips a
 * remembered Boolean and then calls onCheckedChange. The switch displays the checked argument,
 * while the remembered state is only written by that handler.
 */
package app.ui2

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import com.vpnapp.R

@Composable
fun CustomSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = true,
    enabled: Boolean = true,
    onCheckedChange: () -> Unit,
) {
    // Seeded from checked on first composition only: remember has no key here, so later values of
    // checked do not reset it.
    val checkedState = remember { mutableStateOf(checked) }
    // A disabled switch gets no change handler at all.
    val checkedChangeHandler = remember(enabled, onCheckedChange) {
        // Built again whenever enabled or onCheckedChange changes.
        if (enabled) {
            CheckedChangeHandler(checkedState, onCheckedChange)
        } else {
            null
        }
    }
    // Both thumb colours come from the same resource, so on and off differ only by track colour.
    Switch(
        checked = checked,
        onCheckedChange = checkedChangeHandler,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.switch_thumb),
            checkedTrackColor = colorResource(R.color.switch_track_checked),
            uncheckedThumbColor = colorResource(R.color.switch_thumb),
            uncheckedTrackColor = colorResource(R.color.switch_track_unchecked),
            uncheckedBorderColor = Color.Transparent,
        ),
    )
}
