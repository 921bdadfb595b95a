package app.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Modifier block that returns its receiver unchanged.
 */
val unchangedModifier: @Composable Modifier.() -> Modifier = { this }
