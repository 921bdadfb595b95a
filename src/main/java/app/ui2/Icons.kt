/*
 * Draws resource-based images. CustomIcon tints a drawable with a colour resource, and FlagImage
 * shows a flag drawable in its own colours, falling back to a placeholder. Both pass a null
 * content description, so accessibility services treat them as decorative.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.vpnapp.R

@Composable
fun CustomIcon(modifier: Modifier = Modifier, source: Int, tint: Int) {
    Icon(painterResource(source), contentDescription = null, modifier = modifier, tint = colorResource(tint))
}

/**
 * A resId of 0 (no such flag) shows the placeholder.
 */
@Composable
fun FlagImage(modifier: Modifier = Modifier, resId: Int) {
    Image(painterResource(if (resId != 0) resId else R.drawable.ic_placeholder), contentDescription = null, modifier = modifier)
}
