@file:JvmName("TextStyles")

package app.ui.loader

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/*
 * Java cannot call Compose's Font and TextStyle constructors: their value-class parameters make them
 * synthetic or give them hyphenated names. Typography.java builds its styles through these.
 */

fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

/**
 * Sizes are in sp; a line height of 0 leaves it unspecified.
 */
@JvmOverloads
fun textStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    fontFamily: FontFamily,
    lineHeight: Int,
    textDecoration: TextDecoration? = null,
    centered: Boolean = false,
) = TextStyle(
    fontSize = fontSize.sp,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    lineHeight = if (lineHeight == 0) TextUnit.Unspecified else lineHeight.sp,
    textDecoration = textDecoration,
    textAlign = if (centered) TextAlign.Center else TextAlign.Unspecified,
)
