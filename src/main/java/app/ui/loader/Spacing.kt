/*
 * Top-level radius, spacing and base text style values used by the custom text field.
 */
package app.ui.loader

import androidx.compose.ui.unit.dp

val baseTextStyle get() = Typography.getBodySmall()
val radiusDefault = 12.dp
val spacingSmall = 4.dp
val spacingMedium = 8.dp
val spacingLarge = 16.dp
val sheetCornerRadius = 24.dp
