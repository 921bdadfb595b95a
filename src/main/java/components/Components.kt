/*
 * Shared Compose building blocks for buttons, check and radio controls, icons, dropdown rows,
 * server rows and menu rows, styled from app color resources and Dimens. Most row-shaped items go
 * through ClickableRow, so their width, click area, padding and spacing change together. Every
 * rounded border, button and badge uses the one shape built from Dimens.cornerRadius. The small
 * holder classes carry the signal level, badge and menu icon data that the composables read.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.loader.Dimens
import app.ui.loader.Typography
import app.ui2.ButtonSize
import app.ui2.DropdownIconConfig
import app.ui2.FlagImage
import app.ui2.ServerListItem
import app.uikit.utils.getFlagResourceId
import com.vpnapp.R
import ui.semantics.withTag

/**
 * CustomButton maps each style to a container color, a content color and an optional border;
 * Social looks the same as White there.
 */
enum class ButtonStyle { Green, Red, Grey, White, GreenStroke, RedStroke, Text, Social }

/**
 * signalLevel defaults to 3, and CustomServer shows it out of 3, so 2 reads "2/3". No code here
 * limits the value.
 */
class ServerDetails(val signalLevel: Int = 3)

/**
 * iconRes and colorRes are resource ids, resolved with painterResource and colorResource.
 */
class ServerBadge(val text: String, val iconRes: Int, val colorRes: Int)

class MenuButtonIcon(val iconRes: Int, val tintRes: Int)

/**
 * Shared by buttons, dropdown borders and badge backgrounds so that their corners match.
 */
private val shape = RoundedCornerShape(Dimens.cornerRadius)

@Composable
fun CustomButton(
    testId: String,
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle,
    size: ButtonSize = ButtonSize.LARGE,
    icon: Int? = null,
    endIcon: Int? = null,
    onClick: () -> Unit,
) {
    /**
     * Only green, red and Text's primary color come from resources; the other colors are fixed
     * values that resource changes do not affect.
     */
    val green = colorResource(R.color.secondary)
    val red = colorResource(R.color.error)
    /**
     * Each branch yields a container and content color pair, which is split here. For example,
     * GreenStroke gives white behind green text.
     */
    val (container, content) = when (style) {
        ButtonStyle.Green -> green to Color.White
        ButtonStyle.Red -> red to Color.White
        ButtonStyle.Grey -> Color(0xFF9E9E9E) to Color(0xFF102027)
        ButtonStyle.White, ButtonStyle.Social -> Color.White to Color(0xFF212121)
        ButtonStyle.GreenStroke -> Color.White to green
        ButtonStyle.RedStroke -> Color.White to red
        ButtonStyle.Text -> Color.Transparent to colorResource(R.color.primary)
    }
    /**
     * The stroke styles draw their border in the content color, so RedStroke gets a red outline to
     * match its red text. Styles with a filled color have no border.
     */
    val border = when (style) {
        ButtonStyle.White, ButtonStyle.Social -> BorderStroke(1.dp, Color(0xFFB0BEC5))
        ButtonStyle.GreenStroke, ButtonStyle.RedStroke -> BorderStroke(1.dp, content)
        else -> null
    }
    Button(
        onClick = onClick,
        modifier = modifier.height(if (size == ButtonSize.LARGE) 56.dp else 40.dp).withTag(testId),
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = content),
        border = border,
    ) {
        // Both icons pass a null content description, so the text alone labels the button for
        // accessibility.
        if (icon != null) Icon(painterResource(icon), null, Modifier.size(Dimens.iconSize))
        Text(text, Modifier.padding(horizontal = Dimens.paddingMedium), style = Typography.getTitleMedium())
        if (endIcon != null) Icon(painterResource(endIcon), null, Modifier.size(Dimens.iconSize))
    }
}

@Composable
fun CustomCheckBox(checked: Boolean, onClick: () -> Unit) {
    // Ignores the new checked value that Checkbox reports; the caller must flip its own state in
    // onClick.
    Checkbox(checked = checked, onCheckedChange = { onClick() })
}

@Composable
fun CustomRadioButton(selected: Boolean, onClick: () -> Unit) {
    RadioButton(selected = selected, onClick = onClick)
}

@Composable
fun CustomIcon(icon: Int, modifier: Modifier = Modifier) {
    Image(painterResource(icon), contentDescription = null, modifier = modifier.size(Dimens.iconSize))
}

/**
 * With enabled set to false, the row still draws but does not react to clicks.
 */
@Composable
private fun ClickableRow(modifier: Modifier, enabled: Boolean = true, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // Order matters: the caller's modifier, such as a border, wraps everything, and clickable
    // comes before padding, so the padding is part of the tappable area.
    Row(
        modifier = modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(Dimens.paddingLarge),
        horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun CustomDropdown(text: String, enabled: Boolean, onClick: () -> Unit) {
    ClickableRow(Modifier.border(1.dp, colorResource(R.color.server_card_border), shape), enabled, onClick) {
        // A disabled dropdown draws its text and arrow in the hint color.
        val color = colorResource(if (enabled) R.color.primary_text else R.color.input_hint)
        Text(text, Modifier.weight(1f), color, style = Typography.getBodySmall())
        Icon(painterResource(R.drawable.ic_dropdown), null, Modifier.size(Dimens.iconSize), tint = color)
    }
}

@Composable
fun CustomListBoxItem(text: String, onClick: () -> Unit) {
    ClickableRow(Modifier, onClick = onClick) {
        Text(text, color = colorResource(R.color.primary_text), style = Typography.getBodySmall())
    }
}

@Composable
fun CustomServerDropDown(details: ServerDetails, name: String, description: String, flag: String, onClick: () -> Unit) {
    // The row and its dropdown icon share the same onClick, so both open the same choice.
    ServerListItem(
        modifier = Modifier.border(1.dp, colorResource(R.color.server_card_border), shape),
        title = name,
        subtitle = description,
        flagResName = flag,
        signalLevel = details.signalLevel,
        dropdownIcon = DropdownIconConfig(R.color.dropdown_icon_tint, R.drawable.ic_dropdown, onClick, ""),
        onClick = onClick,
    )
}

@Composable
fun CustomServer(details: ServerDetails, name: String, badge: ServerBadge, icon: Int, flag: String, onClick: () -> Unit) {
    val context = LocalContext.current
    // remember is keyed on flag, so the resource lookup runs again only when the flag name
    // changes, not on every recomposition.
    val flagId = remember(flag) { getFlagResourceId(context, flag) }
    ClickableRow(Modifier, onClick = onClick) {
        FlagImage(Modifier.size(Dimens.flagSize), flagId)
        Text(name, Modifier.weight(1f), colorResource(R.color.primary_text), style = Typography.getTitleMedium())
        Row(
            Modifier.background(colorResource(badge.colorRes), shape).padding(horizontal = Dimens.paddingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(badge.iconRes), null, Modifier.size(Dimens.iconSizeSmall), tint = Color(0xFF212121))
            Text(badge.text, color = Color(0xFF212121), style = Typography.getBodySmall())
        }
        // Shows the level over a fixed maximum of 3, for example "3/3".
        Text("${details.signalLevel}/3", color = colorResource(R.color.location_label), style = Typography.getBodySmall())
        Icon(painterResource(icon), null, Modifier.size(Dimens.iconSize), tint = colorResource(R.color.primary))
    }
}

@Composable
fun CustomMarketButton(name: String, icon: Int, onClick: () -> Unit) {
    // An outlined button whose image keeps its own colors, unlike the tinted icons elsewhere.
    OutlinedButton(onClick = onClick, shape = shape) {
        Image(painterResource(icon), null, Modifier.size(Dimens.iconSize))
        Text(name, Modifier.padding(start = Dimens.paddingMedium), colorResource(R.color.primary_text))
    }
}

@Composable
fun CustomMenuButton(modifier: Modifier = Modifier, text: String, icon: MenuButtonIcon, onClick: () -> Unit) {
    ClickableRow(modifier, onClick = onClick) {
        Icon(painterResource(icon.iconRes), null, Modifier.size(Dimens.iconSize), tint = colorResource(icon.tintRes))
        Text(text, color = colorResource(R.color.primary_text), style = Typography.getTitleMedium())
    }
}
