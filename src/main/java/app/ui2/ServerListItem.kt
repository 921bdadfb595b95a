/*
 * Renders one clickable server row. The flag is looked up from its resource name, and the title
 * and optional subtitle stack in a column that takes the remaining width. Three signal bars and an
 * optional dropdown icon with its own click action follow. enabled turns off click handling for
 * both the row and the icon. Each part carries a test tag from TestIdPack or from the dropdown
 * config.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.loader.Dimens
import app.ui.loader.Typography
import app.uikit.utils.getFlagResourceId
import com.vpnapp.R
import ui.semantics.withTag

class DropdownIconConfig(val tintRes: Int, val iconRes: Int, val onClick: () -> Unit, val testTag: String)

/**
 * A server row: flag, title and subtitle, signal bars (of 3) and an optional dropdown icon.
 */
@Composable
fun ServerListItem(
    modifier: Modifier = Modifier,
    testTags: TestIdPack = TestIdPack(),
    title: String,
    subtitle: String,
    flagResName: String,
    signalLevel: Int,
    dropdownIcon: DropdownIconConfig? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    /**
     * Remembered per flagResName, so the lookup runs again only when the name changes. FlagImage
     * replaces an id of 0 with the placeholder.
     */
    val flagId = remember(flagResName) { getFlagResourceId(context, flagResName) }
    Row(
        modifier = modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(Dimens.paddingLarge),
        horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlagImage(Modifier.size(Dimens.flagSize).withTag(testTags.flagId), flagId)
        Column(Modifier.weight(1f)) {
            Text(title, Modifier.withTag(testTags.titleId), colorResource(R.color.primary_text), style = Typography.getTitleMedium())
            // An empty subtitle is left out entirely, so the title alone is centred vertically in
            // the row.
            if (subtitle.isNotEmpty()) {
                Text(subtitle, Modifier.withTag(testTags.descriptionId), colorResource(R.color.location_label), style = Typography.getBodySmall())
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
            // Bar heights grow by 4 dp each: 8, 12 and 16 dp, aligned at the bottom. Bars numbered
            // up to signalLevel take the secondary colour. For example, signalLevel 2 colours the
            // 8 and 12 dp bars, 0 or less colours none, and 3 or more colours all three.
            for (bar in 1..3) {
                val color = if (bar <= signalLevel) R.color.secondary else R.color.server_card_border
                Box(Modifier.width(4.dp).height((4 * bar + 4).dp).background(colorResource(color)))
            }
        }
        if (dropdownIcon != null) {
            // The icon has its own clickable inside the row, so a tap on it runs the dropdown
            // action instead of the row's onClick.
            CustomIcon(
                Modifier.size(Dimens.iconSize).clickable(enabled = enabled, onClick = dropdownIcon.onClick).withTag(dropdownIcon.testTag),
                dropdownIcon.iconRes,
                dropdownIcon.tintRes,
            )
        }
    }
}
