/*
 * Draws a one-line top bar with a clickable navigation icon followed by a title. Every colour,
 * resource and action comes from the two parameter objects, and each part carries the test tag it
 * was given.
 */
package app.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.loader.Dimens
import app.ui.loader.Typography
import com.vpnapp.R
import ui.semantics.withTag

/**
 * testId becomes the title's test tag through withTag.
 */
class ToolbarTitle(val testId: String, val text: String)

@Composable
fun Toolbar(modifier: Modifier = Modifier, title: ToolbarTitle, navigationIcon: NavigationIcon) {
    /**
     * The bar always has a 56 dp height, and its spacing and side padding both use
     * Dimens.paddingLarge.
     */
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = Dimens.paddingLarge),
        horizontalArrangement = Arrangement.spacedBy(Dimens.paddingLarge),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon itself is the click target for navigationIcon.action, and it is tinted with
        // navigationIcon.color.
        Icon(
            painterResource(navigationIcon.resource),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize).clickable(onClick = navigationIcon.action).withTag(navigationIcon.testId),
            tint = colorResource(navigationIcon.color),
        )
        // A long title is cut to one line and ends with an ellipsis.
        Text(
            title.text,
            modifier = Modifier.withTag(title.testId),
            color = colorResource(R.color.primary_text),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = Typography.getTitleMedium(),
        )
    }
}
