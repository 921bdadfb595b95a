/*
 * Renders a search text field whose trailing icon depends on whether the caller's text is empty.
 * The text is hoisted: the field displays value and reports edits through onValueChange, including
 * the empty string sent when the clear icon is tapped. The caller must feed the new value back, or
 * neither the text nor the icons will change.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nh.AppTexts
import app.ui.loader.Dimens
import app.ui2.CustomTextField
import app.ui2.TextFieldSize
import app.ui2.UiState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Size defaults to LARGE and state to UiState.Default; both go straight to CustomTextField, and
 * size also sets the icon box.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    size: TextFieldSize = TextFieldSize.LARGE,
    state: UiState = UiState.Default
) {
    // Only LARGE gets the large icon size; every other TextFieldSize falls back to the small one.
    val height = if (size == TextFieldSize.LARGE) Dimens.iconSizeLarge else Dimens.iconSizeSmall
    // Remembered so the same source survives recomposition; with the null indication passed to
    // clickable, the clear icon reacts to taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // For example, typing "a" makes value "a", so the search icon fades and shrinks out while the
    // clear icon grows in; tapping it sends "" back and reverses the swap.
    CustomTextField(
        modifier = modifier,
        value = value,
        hint = stringResource(AppTexts.search_hint),
        fieldSize = size,
        onValueChange = onValueChange,
        trailingContent = {
            // Search icon while empty, clear icon once text is entered
            AnimatedVisibility(
                visible = value.isEmpty(),
                modifier = Modifier.size(height),
                enter = fadeIn().plus(scaleIn()),
                exit = fadeOut().plus(scaleOut()),
                content = {
                    Icon(Icons.Filled.Search, contentDescription = null)
                }
            )
            AnimatedVisibility(
                visible = value.isNotEmpty(),
                modifier = Modifier.size(height).clickable(
                    interactionSource,
                    null,
                    onClick = { onValueChange("") }
                ),
                enter = fadeIn().plus(scaleIn()),
                exit = fadeOut().plus(scaleOut()),
                content = {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            )
        },
        uiState = state
    )
}
