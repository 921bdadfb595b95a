package app.navigation

import androidx.compose.animation.b_2
import androidx.compose.foundation.d_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nh.SpellsTexts
import app.ui.loader.Dimens
import p.c_2
import app.ui2.FieldSize
import app.ui2.InputField
import app.ui2.UiState
import u.k_2
import x0.i_2

/**
 * The caller owns the text. Clearing only calls onValueChange with an empty string, so the caller
 * must store it for the field to empty.
 */
@Composable
fun SearchField(
    modifier: i_2 = i_2,
    value: String,
    onValueChange: (String) -> Unit,
    size: FieldSize = FieldSize.LARGE,
    state: UiState = UiState.DefaultState
) {
    // Only LARGE gets the large icon size; every other FieldSize falls back to the small one.
    val height = if (size == FieldSize.LARGE) Dimens.iconSizeLarge else Dimens.iconSizeSmall
    // Remembered so the clear icon keeps one interaction source across recompositions.
    val interactionSource = remember { k_2.a() }

    InputField(
        modifier = modifier,
        value = value,
        label = z1.i_2.a(SpellsTexts.search_hint),
        hasLabel = true,
        size = size,
        onValueChange = onValueChange,
        trailingIcon = {
            // Search icon while empty, clear icon once text is entered
            c_2.g(
                visible = value.isEmpty(),
                modifier = s_2.p(i_2, height),
                enter = b_2.o().c(b_2.s()),
                exit = b_2.u().c(b_2.q()),
                content = {
                    Icon(Icons.Filled.Search, contentDescription = null)
                }
            )
            c_2.g(
                visible = value.isNotEmpty(),
                modifier = d_2.b(
                    s_2.p(i_2, height),
                    interactionSource,
                    null,
                    onClick = { onValueChange("") }
                ),
                enter = b_2.o().c(b_2.s()),
                exit = b_2.u().c(b_2.q()),
                content = {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            )
        },
        state = state
    )
}
