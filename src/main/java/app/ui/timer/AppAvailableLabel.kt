/*
 * Composable label showing the app-available text joined to the app name, placed at the top start
 * of a box the caller sizes and positions.
 */
package app.ui.timer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.vpnapp.R
import app.ui.loader.Typography

@Composable
fun AppAvailableLabel(modifier: Modifier, textModifier: Modifier) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart,
) {
    // Both strings come from resources at composition, so the joined text follows the current
    // configuration; textModifier styles only the text, while modifier goes to the outer box.
    Text(
        text = stringResource(R.string.app_available) + " - " + stringResource(R.string.app_name),
        modifier = textModifier,
        color = colorResource(R.color.available_label_text),
        style = Typography.getTitleMedium(),
    )
}
