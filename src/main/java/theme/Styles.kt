/*
 * Shared title text styles from Typography, plus 16 dp and 12 dp spacing constants.
 */
package theme

import androidx.compose.ui.unit.dp
import app.ui.loader.Typography

val HeadingTextStyle = Typography.getTitleLarge()
val SubheadingTextStyle = Typography.getTitleSmall()
val ScreenSpacing = 16.dp
val SectionSpacing = 12.dp
