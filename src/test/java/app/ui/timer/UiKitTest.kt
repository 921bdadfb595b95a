/*
 * Renders a sample screen of UI kit components inside AppTheme and checks texts, enabled states,
 * typing and callbacks through the Compose test rule, then saves a PNG of the window. Counters and
 * snapshot state declared in each test are captured by the composable lambdas, so the assertions
 * read what the UI reported back. The second test drives a switch and a bottom sheet by writing
 * state from the test thread and letting the rule's node queries wait for recomposition.
 */
package app.ui.timer

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import app.icons.getAppLogo
import app.ui.loader.SpinningProgressBar
import app.ui.loader.Typography
import app.ui2.ButtonSize
import app.ui2.CustomBottomSheet
import app.ui2.CustomSwitch
import app.ui2.CustomTextField
import app.ui2.MainButton
import app.ui2.UiState
import app.ui2.MainButtonStyle
import app.uikit.utils.HeightInfo
import app.uikit.utils.WindowSizeInfo
import com.vpnapp.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.theme.AppTheme

/**
 * NATIVE graphics mode makes View.draw paint real pixels, which the screenshot relies on; the
 * qualifiers fix the window at 360 by 640 dp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UiKitTest {
    /**
     * The rule launches a bare ComponentActivity and is how both tests set content, find nodes and
     * reach the window.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun timerCardButtonsAndFieldUnderAppTheme() {
        // Counters bumped by the timer callbacks; the test expects one start from showing the card
        // and no stop from dismissing the dialog.
        var started = 0
        var stopped = 0
        // Kept as a State object because TimerComponent takes it that way; setting its value later
        // shows the session-ending dialog.
        val threshold = mutableStateOf(false)
        // Snapshot state, so onValueChange writing it recomposes the field with the typed text.
        var email by mutableStateOf("")
        rule.setContent {
            AppTheme {
                Column(
                    Modifier.fillMaxSize().background(Color.White).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Image(getAppLogo(), contentDescription = null, modifier = Modifier.size(72.dp))
                        SpinningProgressBar()
                        AppNameLabel(Modifier, "Germany", Typography.getBodySmall(), 24.dp, 16.dp)
                    }
                    AppAvailableLabel(Modifier, Modifier)
                    TimerComponent(
                        finish = {},
                        startTimer = { started++ },
                        stopTimer = { stopped++ },
                        thresholdReached = threshold,
                        formattedTime = mutableStateOf("01 : 59 : 58"),
                        connectionAvailableDuration = mutableStateOf(7_200_000L),
                        contentSize = WindowSizeInfo(640.dp, HeightInfo.Medium),
                    )
                    MainButton("id_button_connect", "Connect", style = MainButtonStyle.Default, buttonSize = ButtonSize.LARGE, onClick = {})
                    MainButton("id_button_wait", "Disconnecting…", style = MainButtonStyle.Default, buttonSize = ButtonSize.LARGE, enabled = false, onClick = {})
                    CustomTextField(value = email, hint = "E-mail", singleLine = true, onValueChange = { email = it })
                    // An error UiState carrying a string resource; its message, Invalid value, is
                    // expected on screen.
                    CustomTextField(value = "12x", hint = "Port", onValueChange = {}, uiState = UiState.Error(R.string.text_field_error))
                }
            }
        }
        // Each label must match exactly one node's whole text, so the timer's h, m and s units
        // have to be separate text nodes.
        for (text in listOf("VPN APP", "Available - VPN App", "Protected", "Time left", "h", "m", "s", "Connect", "E-mail", "Invalid value")) {
            rule.onNodeWithText(text).assertExists()
        }
        rule.onNodeWithTag("id_button_wait").assertIsNotEnabled()
        // Showing the timer card alone must already have called startTimer once.
        assertEquals(1, started)
        // hasSetTextAction narrows the match to the editable field with the E-mail hint;
        // waitForIdle then lets onValueChange's write land before email is read.
        rule.onNode(hasSetTextAction() and androidx.compose.ui.test.hasText("E-mail")).performTextInput("me@example.org")
        rule.waitForIdle()
        assertEquals("me@example.org", email)

        val root = rule.activity.window.decorView
        // The bitmap takes the decor view's laid-out pixel size, and the folder is created first
        // because opening a stream into a missing directory fails.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screenshots").mkdirs()
        File("target/screenshots/ui-kit.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }

        threshold.value = true
        rule.onNodeWithText("Session ending").assertExists()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Session ending").assertDoesNotExist()
        // Dismissing the dialog with OK must not stop the timer.
        assertEquals(0, stopped)
    }

    @Test
    fun switchFollowsItsEnabledStateAndSheetClosesFromItsScrim() {
        var enabled by mutableStateOf(false)
        var sheetOpen by mutableStateOf(false)
        var toggles = 0
        rule.setContent {
            AppTheme {
                // checked stays false, so the switch itself never flips; toggles counts only the
                // callback calls.
                CustomSwitch(Modifier.testTag("switch"), checked = false, enabled = enabled) { toggles++ }
                if (sheetOpen) CustomBottomSheet(onDismiss = { sheetOpen = false }, skipPartiallyExpanded = false) { Text("Sheet") }
            }
        }
        // While disabled the click must not reach the callback; after enabling, the second click
        // must, giving one toggle in total.
        rule.onNodeWithTag("switch").performClick()
        enabled = true
        rule.onNodeWithTag("switch").performClick()
        rule.waitForIdle()
        assertEquals(1, toggles)

        // The sheet opens by state; its scrim is found by the Close sheet content description, and
        // dismissing sets sheetOpen back, removing the sheet.
        sheetOpen = true
        rule.onNodeWithText("Sheet").assertExists()
        rule.onNodeWithContentDescription("Close sheet").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Sheet").assertDoesNotExist()
    }
}
