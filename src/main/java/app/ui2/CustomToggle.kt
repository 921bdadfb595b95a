/*
 * Draws a toggle-styled row that holds no state and handles no clicks, so checked and any click
 * modifier come from the caller. The row holds a single-line label between optional start and end
 * icons, then an optional accent badge. It has an accent fill when checked and is transparent
 * otherwise. Size picks text style, icon size and height together, and shape picks circle or
 * square clipping.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.ui.loader.Dimens
import app.ui.loader.Typography
import resources.AppColors

@Composable
fun CustomToggle(
    modifier: Modifier = Modifier,
    text: String,
    subtitle: String? = null,
    checked: Boolean,
    shape: ToggleShape = ToggleShape.NONE,
    size: ToggleSize,
    startIcon: ToggleIcon? = null,
    endIcon: ToggleIcon? = null
) {
    // LARGE picks the medium headline; every other size falls to the small headline, and the icon
    // size and height below follow the same rule.
    val textStyle = if (size == ToggleSize.LARGE)
        Typography.getHeadlineMedium()
    else
        Typography.getHeadlineSmall()
    val onBackgroundColor = colorResource(id = AppColors.accent)
    val offBackgroundColor = Color.Transparent
    // The label uses onAccent when it sits on the checked accent fill and textPrimary when the row
    // is transparent.
    val textColor = if (checked)
        colorResource(id = AppColors.onAccent)
    else
        colorResource(id = AppColors.textPrimary)
    val iconSize = if (size == ToggleSize.LARGE) Dimens.iconSizeLarge else Dimens.iconSizeSmall
    val toggleHeight = if (size == ToggleSize.LARGE) Dimens.toggleHeightLarge else Dimens.toggleHeightSmall
    // Only CIRCLE rounds the row; NONE and any other shape get RoundedCornerShape(0), which has
    // square corners.
    val clipShape = when (shape) {
        ToggleShape.CIRCLE -> CircleShape
        else -> RoundedCornerShape(0)
    }

    // clip comes before background so the fill is cut to the shape; the height is fixed while the
    // width comes from the modifier or the content, and spacedBy puts toggleSpacing between
    // whichever children are present.
    Row(
        modifier = modifier
            .clip(clipShape)
            .background(color = if (checked) onBackgroundColor else offBackgroundColor)
            .height(toggleHeight),
        horizontalArrangement = Arrangement.spacedBy(Dimens.toggleSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (startIcon != null) {
            CustomIcon(
                modifier = Modifier.size(iconSize),
                source = startIcon.source,
                tint = startIcon.tint,
            )
        }
        // A long label is cut with an ellipsis on one line rather than growing past the fixed
        // height.
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
        if (endIcon != null) {
            CustomIcon(
                modifier = Modifier.size(iconSize),
                source = endIcon.source,
                tint = endIcon.tint,
            )
        }
        // Optional badge after the label
        if (subtitle != null) {
            // The badge keeps the accent fill and onAccent text whatever checked is, and
            // badgeInset sets both its corner radius and its vertical padding.
            Text(
                text = subtitle,
                modifier = Modifier
                    .background(
                        color = colorResource(id = AppColors.accent),
                        shape = RoundedCornerShape(Dimens.badgeInset)
                    )
                    .padding(horizontal = Dimens.badgeHorizontalPadding, vertical = Dimens.badgeInset),
                color = colorResource(id = AppColors.onAccent),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.getLabelSmall()
            )
        }
    }
}
