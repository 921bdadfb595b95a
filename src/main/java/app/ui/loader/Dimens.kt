/*
 * Holds the fixed layout sizes, in dp, shared by the Compose screens: paddings, spacings, corner
 * radii, and icon, flag, toggle and row sizes. Several entries hold equal values under different
 * names, so changing one does not change the others. SpinnerDefaults and LoaderSpacing return the
 * same kind of value through functions.
 */
package app.ui.loader

import androidx.compose.ui.unit.dp

object Dimens {
    val paddingSmall = 4.dp
    val paddingMedium = 8.dp
    val paddingLarge = 16.dp
    val cornerRadius = 12.dp
    val rowSpacing = 8.dp
    val iconSize = 24.dp
    val iconSpacing = 8.dp
    val iconSizeSmall = 16.dp
    val iconSizeLarge = 24.dp
    val spacing = 8.dp
    val toggleHeightSmall = 32.dp
    val toggleHeightLarge = 48.dp
    val toggleSpacing = 8.dp
    val badgeInset = 4.dp
    val badgeHorizontalPadding = 6.dp
    val compactSpacing = 4.dp
    val smallSpacing = 8.dp
    val largeSpacing = 24.dp
    val screenPadding = 16.dp
    val cardBorderWidth = 1.dp
    val cardCornerRadius = 12.dp
    val locationSpacing = 8.dp
    val flagSize = 24.dp
    val statusRowHeight = 40.dp
}

object SpinnerDefaults {
    fun size() = 48.dp
}

object LoaderSpacing {
    fun spacing() = 8.dp
}
