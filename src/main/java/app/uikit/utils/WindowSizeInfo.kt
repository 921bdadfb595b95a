package app.uikit.utils

import androidx.compose.ui.unit.Dp

/**
 * Class containing window size information
 * @property heightSize Window height as [Dp] value
 * @property heightInfo Window height information as [HeightInfo] value
 * @constructor Create [WindowSizeInfo] with specified parameters
 */
data class WindowSizeInfo(
    val heightSize: Dp,
    val heightInfo: HeightInfo,
)
