/*
 * Draws a rounded text input on top of BasicTextField, with a hint overlay, optional trailing
 * content and an animated error message underneath. The border colour lives in remembered state
 * that a LaunchedEffect sets from uiState: transparent for Default, the error colour for any Error
 * and the success colour for Filled. Every focus change first updates the local hasFocus flag and
 * then calls the remembered focus callback. fieldSize picks both the field's minimum height and
 * the vertical padding around the text. The error text is read from the string resource that
 * UiState.Error holds.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vpnapp.R

import app.ui.loader.baseTextStyle
import app.ui.loader.radiusDefault
import app.ui.loader.spacingLarge
import app.ui.loader.spacingMedium
import app.ui.loader.spacingSmall

/**
 * Custom text field with hint, error message and styling
 * Supports both single-line and multi-line modes
 *
 * @param modifier Modifier for the text field
 * @param value Current text value
 * @param hint Placeholder text shown when field is empty
 * @param minLine Minimum number of visible lines (also the line limit of the hint)
 * @param singleLine Whether the field is limited to a single line
 * @param fieldSize Field size variant
 * @param textStyle Base style of the entered text and the hint
 * @param keyboardOptions Keyboard options of the field
 * @param visualTransformation Visual transformation applied to the text
 * @param onDone Callback invoked after the done action cleared the focus
 * @param onValueChange Callback when text changes
 * @param onFocusChange Callback when focus state changes
 * @param trailingContent Optional content shown at the end of the field
 * @param uiState Current UI state with error handling
 * @param isEnabled Whether the field is enabled
 * @param readOnly Whether the field is read only
 */
@Composable
fun CustomTextField(modifier: Modifier = Modifier,
                    value: String,
                    hint: String,
                    minLine: Int = 1,
                    singleLine: Boolean = false,
                    fieldSize: TextFieldSize = TextFieldSize.LARGE,
                    textStyle: TextStyle = baseTextStyle,
                    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    visualTransformation: VisualTransformation = VisualTransformation.None,
                    onDone: () -> Unit = {},
                    onValueChange: (String) -> Unit,
                    onFocusChange: ((FocusState) -> Unit)? = null,
                    trailingContent: (@Composable () -> Unit)? = null,
                    uiState: UiState = UiState.Default,
                    isEnabled: Boolean = true,
                    readOnly: Boolean = false) {
    // The same shape is passed to clip and border, so the background and the outline follow the
    // same rounded corners.
    val shape = RoundedCornerShape(radiusDefault)
    // Transparent, so a Default field shows no visible outline, although the border still draws
    // its 1 dp line.
    val defaultBorderColor = Color.Transparent
    // These colours are read from resources on every composition, so they follow the current
    // configuration.
    val errorColor = colorResource(R.color.input_error)
    val textColor = colorResource(R.color.input_text)
    val successColor = colorResource(R.color.input_border_success)
    val backgroundColor = colorResource(R.color.input_background)
    // Used only by the done action, which clears focus from whichever field holds it.
    val focusManager = LocalFocusManager.current
    // Remembered so that the same requester instance stays attached to the field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // Starts transparent. The effect below sets the real colour only after the first composition,
    // so a field created in the Error state shows its error border from the next frame.
    var borderColor by remember { mutableStateOf(defaultBorderColor) }
    // Starts false and is written on every focus event. It is one of the keys of the
    // LaunchedEffect below.
    var hasFocus by remember { mutableStateOf(false) }

    // Without a caller's callback, the focus change only updates the local focus flag
    val finalOnFocusChange by remember {
        // The lambda is remembered once, so the callback passed on the first composition is kept
        // even if a later composition passes another. hasFocus is set in onFocusChanged either
        // way.
        mutableStateOf<(FocusState) -> Unit>(onFocusChange ?: { focusState ->
            hasFocus = focusState.isFocused
        })
    }

    // A minimum height only, so multi-line text can grow past 50 or 40 dp.
    val height = if(fieldSize == TextFieldSize.LARGE) {
        50.dp
    } else {
        40.dp
    }
    // LARGE pads the text vertically by spacingLarge (16 dp) and SMALL by spacingMedium (8 dp).
    // The horizontal inset is always spacingLarge and is set on the field modifier.
    val textPadding = if(fieldSize == TextFieldSize.LARGE){
        spacingLarge
    } else{
        spacingMedium
    }

    // Re-runs whenever uiState or hasFocus changes, but the colour depends only on uiState. Any
    // Error maps to errorColor whatever its message.
    LaunchedEffect(uiState, hasFocus) {
        // For example, when uiState changes from Default to an Error, the effect reruns and sets
        // borderColor to errorColor. That state write recomposes the field with the error outline.
        borderColor = when (uiState) {
            // Going back to Default hides the outline again by making it transparent.
            UiState.Default -> defaultBorderColor
            is UiState.Error -> errorColor
            // Filled marks an accepted value with the success colour.
            UiState.Filled -> successColor
        }
    }

    // The caller's modifier comes first. Clipping before background and border keeps both on the
    // rounded shape. Padding after the border puts the horizontal inset inside the outline.
    val fieldModifier = modifier
        .clip(shape)
        .background(backgroundColor)
        .border(1.dp, borderColor, shape)
        .defaultMinSize(minHeight = height)
        .padding(horizontal = spacingLarge)
        .fillMaxWidth()
        .onFocusChanged { focusState ->
            hasFocus = focusState.isFocused
            // Runs after hasFocus is updated, whether the callback is the caller's or the default.
            finalOnFocusChange(focusState)
        }
        .focusRequester(focusRequester)

    // The Column stacks the field above the error text, so the message takes room below the field
    // only while it is shown or animating.
    Column {
        // On done, focus is cleared before onDone runs, so the caller sees the field unfocused. A
        // single-line field has maxLines 1; otherwise lines are unlimited.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = isEnabled,
            readOnly = readOnly,
            textStyle = textStyle.copy(color = textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onDone()
                }
            ),
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            minLines = minLine,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(colorResource(R.color.input_cursor)),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    // weight(1f) gives the text whatever width the trailing content leaves.
                    // textPadding adds the vertical space that sets the field height.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(IntrinsicSize.Min)
                            .padding(vertical = textPadding)
                    ) {
                        // The hint sits in the same Box as the input and shows only while value is
                        // empty. It is capped at minLine lines and ellipsized, so it fits in the
                        // field's minimum height.
                        if (value.isEmpty()) {
                            // The hint uses the same textStyle as the input, with only the colour
                            // changed, so it lines up with where the typed text starts. It
                            // disappears on the first character, even while the field is focused.
                            BasicText(
                                text = hint,
                                style = textStyle.copy(color = colorResource(R.color.input_hint)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = minLine,
                            )
                        }

                        // Placed after the hint so the input and cursor draw on top of it.
                        innerTextField()
                    }

                    // The Row's IntrinsicSize.Min height lets fillMaxHeight match the text area,
                    // so the trailing content stays vertically centred on it.
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        // With no trailingContent this Box stays empty and takes no width, so the
                        // text area gets the full row.
                        trailingContent?.invoke()
                    }
                }
            }
        )

        // Visibility depends on uiState alone, not focus, and uses AnimatedVisibility's default
        // enter and exit animations.
        AnimatedVisibility(
            visible = uiState is UiState.Error
        ) {
            // The repeated check gives the smart cast needed to read its value. While the exit
            // animation runs, uiState is no longer an Error, so nothing is drawn inside.
            if (uiState is UiState.Error) {
                // The message is indented 8 dp and sits 4 dp below the field, drawn in the same
                // error colour as the border.
                Text(
                    text = stringResource(uiState.value),
                    modifier = Modifier.padding(
                        start = spacingMedium,
                        top = spacingSmall
                    ),
                    color = errorColor,
                    style = baseTextStyle
                )
            }
        }
    }
}
