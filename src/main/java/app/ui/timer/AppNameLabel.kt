/*
 * Composable that lays out a name block with the country name above the upper-cased app name, plus
 * an icon beside it, in a ConstraintLayout. The text column is centered in the parent, and the
 * icon is constrained to the column's edges. Its position therefore follows the column's measured
 * width and height. The caller's width and height set only the icon size, and textStyle styles
 * both lines.
 */
package app.ui.timer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.material3.Text
import com.vpnapp.R
import app.ui.loader.LoaderSpacing
import java.util.Locale

@Composable
fun AppNameLabel(
    modifier: Modifier,
    countryName: String,
    textStyle: TextStyle,
    width: Dp,
    height: Dp,
) = ConstraintLayout(modifier) {
    val (
        name,
        icon,
    ) = createRefs()

    // Country and app name, centered horizontally in the parent
    Column(
        modifier = Modifier
            .constrainAs(
                ref = name,
            ) {
                // Linking both start and end to the parent centers the column horizontally instead
                // of pinning it to one edge.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = countryName,
            color = colorResource(R.color.name_label_text),
            style = textStyle,
        )

        // Locale.ROOT keeps the upper-cased app name the same on every device, free of
        // locale-specific case rules.
        Text(
            text = stringResource(R.string.app_name).uppercase(
                locale = Locale.ROOT,
            ),
            color = colorResource(R.color.name_label_text),
            style = textStyle,
        )
    }

    // Icon placed after the names and vertically aligned with them
    Image(
        painter = painterResource(R.drawable.app_name_icon),
        contentDescription = null,
        modifier = Modifier
            .constrainAs(
                ref = icon,
            ) {
                // The gap comes from LoaderSpacing.spacing(). Tying both top and bottom to the
                // column keeps the icon centered on the two text lines, even when its height
                // differs from theirs.
                start.linkTo(name.end, margin = LoaderSpacing.spacing())
                top.linkTo(name.top)
                bottom.linkTo(name.bottom)
            }
            .size(
                width = width,
                height = height,
            ),
        contentScale = ContentScale.FillBounds,
    )
}
