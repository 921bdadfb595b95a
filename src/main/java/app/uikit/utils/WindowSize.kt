/*
 * Classifies a height as Compact, Medium or Expanded against a reference height. A composable
 * applies this to the screen height and remembers the result.
 */
package app.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Compact below [reference], Medium below twice [reference], else Expanded.
 */
fun calculateWindowSizeInfo(height: Dp, reference: Dp) = WindowSizeInfo(
    heightSize = height,
    heightInfo = when {
        height < reference -> HeightInfo.Compact
        // With the 480 dp reference, 700 dp is Medium and 960 dp is Expanded.
        height < reference * 2 -> HeightInfo.Medium
        else -> HeightInfo.Expanded
    },
)

/**
 * Of the whole screen, with the common compact-height limit of 480 dp.
 */
@Composable
fun rememberWindowSizeInfo(): WindowSizeInfo {
    val heightDp = LocalConfiguration.current.screenHeightDp
    // Keyed on heightDp, so the result is recomputed only when the screen height changes, for
    // example on rotation.
    return remember(heightDp) { calculateWindowSizeInfo(heightDp.dp, 480.dp) }
}
