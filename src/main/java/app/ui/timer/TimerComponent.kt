/*
 * Shows a card with the protected status and a timer, and ties starting and stopping that timer to
 * how long this composable stays on screen. The time text arrives as formattedTime and is pushed
 * into an Android TextView made by TimerTextViewFactory, so only its text changes on
 * recomposition. A DisposableEffect keyed on connectionAvailableDuration calls startTimer and
 * returns a TimerEffectHandle that runs stopTimer and then finish. When thresholdReached turns
 * true an end-session dialog is raised. A compact window height picks the Small layout, which
 * tightens spacing and drops the unit labels.
 */
package app.ui.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import resources.AppColors
import nh.AppIcons
import resources.AppStrings
import app.ui.loader.Typography
import app.ui.loader.Dimens
import app.uikit.utils.HeightInfo
import app.uikit.utils.WindowSizeInfo
import ui.semantics.withTag as testTag

/**
 * The caller owns the timer through the three callbacks and feeds back thresholdReached,
 * formattedTime and connectionAvailableDuration as State, so reading .value here subscribes this
 * composable to their changes.
 */
@Composable
internal fun TimerComponent(
    modifier: Modifier = Modifier,
    finish: () -> Unit,
    startTimer: () -> Unit,
    stopTimer: () -> Unit,
    thresholdReached: State<Boolean>,
    formattedTime: State<String>,
    connectionAvailableDuration: State<Long>,
    contentSize: WindowSizeInfo
) {

    // Local flag driving the dialog below; it survives recomposition but is reset to false if the
    // composable leaves and re-enters composition.
    val showEndSessionDialog = remember {
        mutableStateOf(false)
    }

    // remember has no key, so the size is fixed at first composition; a later change of
    // contentSize.heightInfo keeps the first choice.
    val size = remember {
        if (contentSize.heightInfo == HeightInfo.Compact) {
            TimerSize.Small
        } else {
            TimerSize.Default
        }
    }

    // Both the confirm button and dismissal only clear the flag; nothing else in this composable
    // reacts to the dialog closing.
    ConnectionState.InfoDialog(showDialog = showEndSessionDialog.value,
        title = stringResource(id = AppStrings.endSessionTitle),
        text = stringResource(id = AppStrings.endSessionMessage),
        confirmButton = DialogButton(
            tag = "id_home_bottom_sheet_end_session_button_ok",
            textRes = AppStrings.endSessionOk,
            onClick = {
                showEndSessionDialog.value = false
            }),
        onDismiss = {
            showEndSessionDialog.value = false
        })

    // Reruns only when thresholdReached.value changes; a switch to false does not close an open
    // dialog, and a switch to true while it is already open does nothing.
    LaunchedEffect(thresholdReached.value) {
        if (thresholdReached.value && !showEndSessionDialog.value) {
            showEndSessionDialog.value = true
        }
    }
    // On every change of the key the previous handle is disposed first, so stopTimer and finish
    // run before a new start; e.g. going from 0 to 3600 runs stopTimer, finish, then startTimer,
    // while a value of 0 starts nothing.
    DisposableEffect(connectionAvailableDuration.value) {
        if (connectionAvailableDuration.value != 0L) {
            startTimer()
        }
        // Returned on every run, including the 0 case, so leaving composition always calls
        // stopTimer and then finish.
        return@DisposableEffect TimerEffectHandle(
            stopTimer,
            finish
        )
    }
    // Default gives paddingLarge and Small gives paddingMedium; like size, this is computed once.
    val verticalPadding = remember {
        when (size) {
            TimerSize.Default -> Dimens.paddingLarge
            TimerSize.Small -> Dimens.paddingMedium
        }
    }
    // Gap between the status row and the timer row, one step smaller in the Small layout.
    val verticalSpacing = remember {
        when (size) {
            TimerSize.Default -> Dimens.paddingMedium
            TimerSize.Small -> Dimens.paddingSmall
        }
    }

    Column(
        modifier = modifier
            .shadow(
                elevation = Dimens.paddingSmall,
                shape = RoundedCornerShape(Dimens.cornerRadius),
                ambientColor = colorResource(id = AppColors.accent),
                spotColor = colorResource(id = AppColors.accent)
            )
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(colorResource(id = AppColors.cardBackground))
            .padding(
                horizontal = Dimens.paddingLarge,
                vertical = verticalPadding
            )
            .testTag(tag = "id_home_timer_view"),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all width left over, which pushes the icon to the row's
            // end.
            Text(
                text = stringResource(id = AppStrings.protectedStatus),
                modifier = Modifier
                    .weight(1f)
                    .testTag(tag = "id_home_protected_text"),
                color = colorResource(id = AppColors.protectedText),
                style = Typography.getTitleSmall()
            )
            Icon(
                painter = painterResource(id = AppIcons.protectedIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .testTag(tag = "id_home_protected_img"),
                tint = colorResource(id = AppColors.protectedIcon)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted inner row absorbs spare width so the timer column keeps its own
            // measured width at the end.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(Dimens.iconSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = AppIcons.timeLeftIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .testTag(tag = "id_home_timer_left_time_img"),
                    tint = colorResource(id = AppColors.timeLeft)
                )
                Text(
                    text = stringResource(id = AppStrings.timeLeft),
                    modifier = Modifier.testTag(tag = "id_home_timer_left_time"),
                    color = colorResource(id = AppColors.timeLeft),
                    maxLines = 1,
                    style = Typography.getHeadlineLarge()
                )
            }
            // Read from the composition local once here; since offset is remembered without a key,
            // a later direction change does not resize it.
            val layoutDirection = LocalLayoutDirection.current
            // Width reserved for the timer text, narrower in right-to-left layouts
            val offset = remember {
                if (layoutDirection == LayoutDirection.Rtl) 112.dp else 136.dp
            }

            Column(
                horizontalAlignment = Alignment.End
            ) {
                // factory builds the TextView once; update reruns whenever formattedTime.value
                // changes and only replaces its text, and widthIn keeps the view at least offset
                // wide so shorter strings do not shrink the column.
                AndroidView(
                    factory = TimerTextViewFactory.factory,
                    modifier = Modifier
                        .widthIn(min = offset)
                        .testTag(tag = "id_home_timer"),
                    update = {
                        it.text = formattedTime.value
                    })

                // Unit labels appear only in the Default layout.
                if (size == TimerSize.Default) {
                    // Fixed to offset, the same minimum width as the timer text, with SpaceBetween
                    // spreading the three labels across it so they sit under the timer.
                    Row(
                        modifier = Modifier
                            .width(offset)
                            .padding(horizontal = Dimens.paddingMedium),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = stringResource(id = AppStrings.hours),
                            modifier = Modifier.testTag(tag = "id_home_timer_hours_label"),
                            color = colorResource(id = AppColors.accent),
                            minLines = 1,
                            style = Typography.getDisplayLarge()
                        )
                        Text(
                            text = stringResource(id = AppStrings.minutes),
                            modifier = Modifier.testTag(tag = "id_home_timer_minutes_label"),
                            color = colorResource(id = AppColors.accent),
                            minLines = 1,
                            style = Typography.getDisplayLarge()
                        )
                        Text(
                            text = stringResource(id = AppStrings.seconds),
                            modifier = Modifier.testTag(tag = "id_home_timer_seconds_label"),
                            color = colorResource(id = AppColors.accent),
                            minLines = 1,
                            style = Typography.getDisplayLarge()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chosen from the window height and used to pick padding, spacing and whether the unit labels
 * show.
 */
private enum class TimerSize { Default, Small }
