/*
 * Draws the home screen of the VPN connection as one column. The current ConnectionStatus chooses
 * the main button's label and style, whether the server card shows a dropdown, which flag and city
 * appear, and which status line is shown. The column runs from top to bottom: server card,
 * location row, status row, animated timer card, connect button, an optional change-server button
 * and the premium button. Values arrive as plain parameters or Compose State objects, and every
 * user action leaves through a callback. When the window height is compact, the spacings and
 * button sizes shrink.
 */
package feature.home.components

import androidx.compose.animation.AnimatedVisibility

import androidx.compose.animation.fadeIn

import androidx.compose.animation.fadeOut

import androidx.compose.animation.slideInHorizontally

import androidx.compose.animation.slideOutHorizontally

import androidx.compose.foundation.border

import androidx.compose.foundation.layout.Arrangement

import androidx.compose.foundation.layout.BoxWithConstraints

import androidx.compose.foundation.layout.Column

import androidx.compose.foundation.layout.Row

import androidx.compose.foundation.layout.Spacer

import androidx.compose.foundation.layout.fillMaxSize

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.height

import androidx.compose.foundation.layout.padding

import androidx.compose.foundation.layout.size

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.material3.Icon

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

import androidx.compose.runtime.LaunchedEffect

import androidx.compose.runtime.State

import androidx.compose.runtime.mutableStateOf

import androidx.compose.runtime.remember

import androidx.compose.ui.Alignment

import androidx.compose.ui.Modifier

import androidx.compose.ui.platform.LocalContext

import androidx.compose.ui.res.colorResource

import androidx.compose.ui.res.painterResource

import androidx.compose.ui.res.stringResource

import androidx.compose.ui.unit.dp

import com.vpnapp.R

import app.ui.loader.Dimens

import app.ui.loader.Typography

import app.ui2.ButtonSize

import app.ui2.DropdownIconConfig

import app.ui2.MainButton

import app.ui2.FlagImage

import app.ui2.ServerListItem

import app.ui2.TestIdPack

import app.ui2.MainButtonStyle

import app.uikit.utils.getFlagResourceId

import app.uikit.utils.HeightInfo

import app.uikit.utils.calculateWindowSizeInfo

import app.uikit.utils.rememberWindowSizeInfo

import app.vpn2.VpnProtocol

import app.home.ConnectionStatus

import app.home.Geo

import app.home.ServerSheetItem

import app.ui.timer.TimerComponent

import ui.semantics.withTag

import kotlinx.coroutines.delay

/**
 * Holds no connection logic of its own. It reads connectionState, thresholdReached, formattedTime
 * and connectionAvailableDuration, which come from the caller. It forwards onSelectServerClick,
 * connectionClick, changeIp, removeAds, finish, startTimer and stopTimer unchanged to the child
 * components.
 */
@Composable
internal fun HomeContent(
    selectServer: ServerSheetItem?,
    connectionState: State<ConnectionStatus>,
    showAdSection: Boolean,
    currentCountryVpn: Geo?,
    protocol: String,
    city: String,
    onSelectServerClick: () -> Unit,
    connectionClick: () -> Unit,
    shouldShowChangeServer: Boolean,
    changeIp: () -> Unit,
    removeAds: () -> Unit,
    finish: () -> Unit,
    startTimer: () -> Unit,
    stopTimer: () -> Unit,
    thresholdReached: State<Boolean>,
    formattedTime: State<String>,
    connectionAvailableDuration: State<Long>,
) {
    BoxWithConstraints {
        // windowSize comes from the height the BoxWithConstraints measures. It drives the three
        // paddings, the button sizes and the timer's contentSize.
        val windowSize = calculateWindowSizeInfo(maxHeight, 390.dp)
        // Reading connectionState.value here subscribes this composable to it, so each status
        // change recomposes and re-keys this value. Every branch below then sees the same single
        // status during that composition.
        val state = remember(connectionState.value) { connectionState.value }
        val screenSize = rememberWindowSizeInfo()

        // This `when` has no else branch, so a new ConnectionStatus entry will not compile until it
        // gets a label here and an icon below.
        val body = when (state) {
            // The disconnect that is part of a server change is shown to the user with the same
            // label as Connecting.
            ConnectionStatus.DisconnectedChangeServer -> stringResource(R.string.home_button_connecting)
            ConnectionStatus.Disconnected -> stringResource(R.string.home_button_disconnected)
            ConnectionStatus.Connecting -> stringResource(R.string.home_button_connecting)
            ConnectionStatus.Connected -> stringResource(R.string.home_button_connected)
            ConnectionStatus.Disconnecting -> stringResource(R.string.home_button_disconnecting)
        }
        // Pending covers both states that lead toward a connection. Disconnecting falls back to
        // Default, which Disconnected also uses.
        val icon: MainButtonStyle = when (state) {
            ConnectionStatus.DisconnectedChangeServer -> MainButtonStyle.Pending
            ConnectionStatus.Disconnected -> MainButtonStyle.Default
            ConnectionStatus.Connecting -> MainButtonStyle.Pending
            ConnectionStatus.Connected -> MainButtonStyle.Active
            ConnectionStatus.Disconnecting -> MainButtonStyle.Default
        }

        // Only Disconnected and Connected get a dropdown. During the three transitional states,
        // null is passed to ServerListItem, so no dropdown icon appears.
        val dropdownIcon = when (state) {
            ConnectionStatus.DisconnectedChangeServer, ConnectionStatus.Connecting, ConnectionStatus.Disconnecting -> null
            else -> {
                DropdownIconConfig(
                    tintRes = R.color.dropdown_icon_tint,
                    iconRes = R.drawable.ic_dropdown,
                    onClick = onSelectServerClick,
                    testTag = "id_home_view_icon_dropdown"
                )
            }
        }

        // All three paddings collapse to Dimens.compactSpacing on compact height. They are keyed
        // on windowSize, so each is recomputed only when windowSize changes.
        val mainPadding = remember(windowSize) {
            if (windowSize.heightInfo == HeightInfo.Compact) Dimens.compactSpacing else Dimens.screenPadding
        }

        val smallPadding = remember(windowSize) {
            if (windowSize.heightInfo == HeightInfo.Compact) Dimens.compactSpacing else Dimens.smallSpacing
        }

        val largePadding = remember(windowSize) {
            if (windowSize.heightInfo == HeightInfo.Compact) Dimens.compactSpacing else Dimens.largeSpacing
        }


        // The unkeyed remember sets this only on first composition, and later updates come from
        // the LaunchedEffect below. Suppose the screen opens while already Connected over Xray.
        // The card starts visible, and the effect's five-second wait then writes the same true, so
        // the card is never hidden.
        val timerVisible = remember { mutableStateOf(state == ConnectionStatus.Connected) }

        // Keying on state cancels a running effect when the status changes, and the effect reads
        // protocol only when it starts. For example, over Xray a change from Connecting to
        // Connected starts the 5000 ms wait. If Disconnecting arrives at 3 s, that wait is
        // cancelled before it writes true, and the new effect sets false at once. Hiding the card
        // is never delayed.
        LaunchedEffect(state) {
            // Over Xray the timer card appears only after a short delay
            if (protocol == VpnProtocol.X_RAY.value && state == ConnectionStatus.Connected) {
                delay(5000L)
            }
            timerVisible.value = state == ConnectionStatus.Connected
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.screenPadding)
        ) {
            Spacer(modifier = Modifier.height(largePadding))

            // The card is drawn only when a server is selected. It is disabled while Connecting or
            // Disconnecting. During DisconnectedChangeServer it stays clickable even though its
            // dropdown is hidden.
            selectServer?.let {
                ServerListItem(
                    modifier = Modifier
                        .border(
                            Dimens.cardBorderWidth,
                            colorResource(R.color.server_card_border),
                            RoundedCornerShape(Dimens.cardCornerRadius)
                        )
                        .withTag("id_button_select_server"),
                    testTags = TestIdPack(
                        flagId = "id_home_view_flag",
                        titleId = "id_home_view_info_label",
                    ),
                    title = it.text,
                    subtitle = "",
                    flagResName = it.flagResName,
                    signalLevel = it.loadRes,
                    dropdownIcon = dropdownIcon,
                    enabled = state != ConnectionStatus.Connecting && state != ConnectionStatus.Disconnecting,
                    onClick = onSelectServerClick
                )
            }

            Spacer(modifier = Modifier.height(smallPadding))

            // When Connected, the flag comes from the selected server and the label from the city
            // parameter. Otherwise both come from currentCountryVpn.
            val selectedFlagResName = if (state == ConnectionStatus.Connected) {
                selectServer?.flagResName
            } else {
                currentCountryVpn?.flagResName
            }

            val selectedFlagLabel = if (state == ConnectionStatus.Connected) {
                city
            } else {
                currentCountryVpn?.city
            }

            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimens.locationSpacing)
            ) {
                // The row's content needs both values. For example, Connected with selectServer
                // null gives a null flag, and the row stays empty.
                if (selectedFlagResName != null && selectedFlagLabel != null)  {
                    Text(
                        text = stringResource(R.string.home_location_label),
                        style = Typography.caption(),
                        color = colorResource(R.color.location_label)
                    )

                    Text(
                        text = selectedFlagLabel,
                        modifier = Modifier.withTag("id_home_location_value"),
                        style = Typography.body(),
                        color = colorResource(R.color.primary_text)
                    )

                    val context = LocalContext.current
                    // The flag lookup reruns only when the flag name changes. The context used is
                    // the one captured when the lookup last ran.
                    val drawableId = remember(selectedFlagResName) {
                        getFlagResourceId(context, selectedFlagResName)
                    }

                    FlagImage(
                        modifier = Modifier
                            .withTag("id_home_location_flag")
                            .size(Dimens.flagSize),
                        resId = drawableId
                    )
                }
            }

            // The weighted spacer takes all the height the fixed items leave, which pushes the
            // status row, timer and buttons to the bottom of the full-size column.
            Spacer(modifier = Modifier.weight(1f))

            // The status row is dropped once Connected. While Connecting it shows the "connecting
            // to" text followed by the protocol string. Disconnected, DisconnectedChangeServer and
            // Disconnecting all take the else branch and show the not-protected icon and text.
            if (state != ConnectionStatus.Connected) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .withTag("id_home_view_label_status")
                        .height(Dimens.statusRowHeight),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing, Alignment.CenterHorizontally)
                ) {
                    if (state == ConnectionStatus.Connecting) {
                        val connectingTo = stringResource(R.string.home_connecting_to)
                        Text(
                            text = "$connectingTo $protocol",
                            modifier = Modifier.withTag("id_home_connecting_to_protocol"),
                            style = Typography.body(),
                            color = colorResource(R.color.primary_text)
                        )
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_not_protected),
                            contentDescription = null,
                            modifier = Modifier.withTag("id_home_not_protected_img").size(Dimens.statusRowHeight),
                            tint = colorResource(R.color.not_protected_icon),
                        )

                        Text(
                            text = stringResource(R.string.home_not_protected),
                            modifier = Modifier.withTag("id_home_not_protected_text"),
                            style = Typography.body(),
                            color = colorResource(R.color.primary_text)
                        )
                    }
                }
            }

            Column {
                // Visibility follows timerVisible rather than state, so the Xray delay holds back
                // the card's entry.
                AnimatedVisibility(
                    visible = timerVisible.value,
                    enter = fadeIn().plus(
                            slideInHorizontally(initialOffsetX = { it / 2 })
                        ),
                    exit = slideOutHorizontally(targetOffsetX = { it / 2 }).plus(fadeOut())
                ) {
                    // The timer receives its callbacks and State objects exactly as this screen
                    // received them, together with windowSize as its content size.
                    TimerComponent(
                        modifier = Modifier.fillMaxWidth(),
                        finish = finish,
                        startTimer = startTimer,
                        stopTimer = stopTimer,
                        thresholdReached = thresholdReached,
                        formattedTime = formattedTime,
                        connectionAvailableDuration = connectionAvailableDuration,
                        contentSize = windowSize
                    )
                }
            }
            
            Spacer(modifier = Modifier.height(mainPadding))

            // The button is disabled only while Disconnecting. It stays clickable while
            // Connecting, so connectionClick can run during a connection attempt. Its size is
            // SMALL on compact height and LARGE otherwise.
            MainButton(
                testTag = "id_button_connect",
                text = body,
                modifier = Modifier.fillMaxWidth(),
                style = icon,
                buttonSize = if (windowSize.heightInfo == HeightInfo.Compact) ButtonSize.SMALL else ButtonSize.LARGE,
                enabled = state != ConnectionStatus.Disconnecting,
                onClick = connectionClick
            )


            Spacer(modifier = Modifier.height(mainPadding))

            // The spacer that follows sits inside this if, so hiding the button removes its gap as
            // well and leaves no double spacing.
            if(shouldShowChangeServer) {
                MainButton(
                    testTag = "id_button_change_server",
                    text = stringResource(R.string.home_change_server),
                    modifier = Modifier.fillMaxWidth(),
                    style = MainButtonStyle.Secondary,
                    buttonSize = if (windowSize.heightInfo == HeightInfo.Compact) ButtonSize.SMALL else ButtonSize.LARGE,
                    onClick = changeIp
                )

                Spacer(modifier = Modifier.height(mainPadding))
            }

            // The premium button is drawn in every state, and its click calls removeAds.
            MainButton(
                testTag = "id_button_get_premium",
                text = stringResource(R.string.home_get_premium),
                modifier = Modifier.fillMaxWidth(),
                style = MainButtonStyle.Premium,
                buttonSize = if (windowSize.heightInfo == HeightInfo.Compact) ButtonSize.SMALL else ButtonSize.LARGE,
                leadingIcon = R.drawable.ic_premium,
                onClick = removeAds,
                filled = true
            )

            // Only this bottom gap judges compactness by screenSize from rememberWindowSizeInfo.
            // Everything else uses the windowSize computed from the box's measured height.
            Spacer(
                modifier = Modifier.height(
                    if (screenSize.heightInfo == HeightInfo.Compact) Dimens.compactSpacing else Dimens.smallSpacing
                )
            )
        }
    }
}
