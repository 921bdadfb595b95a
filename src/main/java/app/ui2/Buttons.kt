/*
 * Provides two Compose buttons that both attach their test id through withTag so UI tests can find
 * them. AppButton draws a text link. MainButton draws a rounded button whose colours come from
 * MainButtonStyle and whose height comes from ButtonSize, with an optional leading icon spaced
 * from the label.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.loader.Dimens
import app.ui.loader.Typography
import com.vpnapp.R
import ui.semantics.withTag

enum class ButtonStyle { Link }

enum class ButtonSize { SMALL, LARGE }

/**
 * Look of a main button: Default asks to act, Pending waits, Active is on, Secondary is a lesser
 * choice, Premium sells.
 */
enum class MainButtonStyle { Pending, Default, Active, Secondary, Premium }

@Composable
fun AppButton(
    testId: String,
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle,
    onClick: () -> Unit,
    shape: Shape = RoundedCornerShape(Dimens.cornerRadius),
) {
    // Link is the only style AppButton handles, drawn as an underlined TextButton in the primary
    // colour.
    when (style) {
        ButtonStyle.Link -> TextButton(onClick = onClick, modifier = modifier.withTag(testId), shape = shape) {
            Text(text, color = colorResource(R.color.primary), textDecoration = TextDecoration.Underline)
        }
    }
}

/**
 * [filled] draws the leading icon in its own colours instead of the text colour.
 */
@Composable
fun MainButton(
    testTag: String,
    text: String,
    modifier: Modifier = Modifier,
    style: MainButtonStyle,
    buttonSize: ButtonSize,
    enabled: Boolean = true,
    onClick: () -> Unit,
    leadingIcon: Int? = null,
    filled: Boolean = false,
) {
    // Each style maps to a container and content colour pair. For example, Secondary inverts
    // Default, giving a white background with primary-coloured text.
    val (container, content) = when (style) {
        MainButtonStyle.Default -> colorResource(R.color.primary) to Color.White
        MainButtonStyle.Pending -> Color(0xFF90A4AE) to Color(0xFF102027)
        MainButtonStyle.Active -> colorResource(R.color.secondary) to Color.White
        MainButtonStyle.Secondary -> Color.White to colorResource(R.color.primary)
        MainButtonStyle.Premium -> colorResource(R.color.server_badge) to Color(0xFF212121)
    }
    // LARGE gives a height of 56 dp and SMALL 40 dp. When enabled is false, every style shares the
    // same grey container and text, so the style only shows while the button is enabled. Secondary
    // also gets a 1 dp border in its content colour, which keeps its white container visible on
    // white backgrounds.
    Button(
        onClick = onClick,
        modifier = modifier.height(if (buttonSize == ButtonSize.LARGE) 56.dp else 40.dp).withTag(testTag),
        enabled = enabled,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = container,
            contentColor = content,
            disabledContainerColor = Color(0xFFE0E0E0),
            disabledContentColor = Color(0xFF757575),
        ),
        border = if (style == MainButtonStyle.Secondary) BorderStroke(1.dp, content) else null,
    ) {
        if (leadingIcon != null) {
            // Image keeps the drawable's own colours, whereas Icon is tinted with the content
            // colour that Button provides to its content.
            if (filled) {
                Image(painterResource(leadingIcon), contentDescription = null, modifier = Modifier.size(Dimens.iconSize))
            } else {
                Icon(painterResource(leadingIcon), contentDescription = null, modifier = Modifier.size(Dimens.iconSize))
            }
            // The spacer is added only with an icon, so a text-only label has no leading gap.
            Spacer(Modifier.width(Dimens.iconSpacing))
        }
        // The label uses the title style whatever the size, so only the height changes with
        // ButtonSize.
        Text(text, style = Typography.getTitleMedium())
    }
}
