package app.uikit.utils

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

/**
 * Converts units from [DpSize] to [IntSize]
 *
 * Important: because the conversion of Dp to Px usually results in Float,
 * the values will be rounded to the nearest integer.
 *
 * Important: if the given [size] is [DpSize.Unspecified], the result is [IntSize.Zero].
 *
 * @param size The [DpSize] to convert to [IntSize]
 * @return Resulting [IntSize] object
 */
fun Density.dpSizeRoundToIntSize(size: DpSize): IntSize =
    if (size != DpSize.Unspecified) {
        // Each dimension is rounded on its own, e.g. 10.3 dp at density 2.0 is 20.6 px, which
        // becomes 21.
        IntSize(
            size.width.roundToPx(),
            size.height.roundToPx(),
        )
    } else {
        // An unspecified size gives the same result as a real zero size, so callers cannot tell
        // the two apart.
        IntSize.Zero
    }

/**
 * Converts an [Int] pixel value to [TextUnit] in sp
 *
 * @param px The pixel value to convert
 * @return Resulting [TextUnit] object
 */
fun Density.pxToSp(px: Int) = px.toSp()

/**
 * Converts units from [TextUnit] to [Int] pixels, rounded
 *
 * @param size The [TextUnit] to convert to [Int]
 * @return Resulting [Int] value, or 0 if [size] is unspecified
 */
fun Density.spRoundToPx(size: TextUnit) = if (!size.isUnspecified) size.roundToPx() else 0

/**
 * Converts units from [TextUnit] to [Int]
 *
 * @param size The [TextUnit] to convert to [Int]
 * @return Resulting [Int] object
 */
fun Density.spToIntPx(size: TextUnit) = if (!size.isUnspecified) size.toPx().toInt() else 0
