/*
 * Compose tests of BaseComposeScreen with a small view model whose events either navigate back or
 * throw from a coroutine. One test makes the screen the second destination of a NavHost and checks
 * that Back pops to the first without finishing the activity. The other shows the screen as the
 * only content and checks the snackbar text for each error kind. It also checks that Retry hides
 * the snackbar and keeps the last data, and that Back with nothing to pop finishes the activity.
 */
package app.ui.base

import androidx.activity.ComponentActivity
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.state.StateWrapper
import app.state.UiException
import app.viewmodel.BaseViewModel
import com.vpnapp.R
import com.vpnapp.viewmodel.NavigationCommand
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    class TestViewModel : BaseViewModel<String, String>(StateWrapper.Content("start")) {
        override fun handleEvent(event: String) {
            // Each error is thrown inside launch on Main, so it surfaces through the view model's
            // error state rather than out of onEvent.
            when (event) {
                "back" -> navigate(NavigationCommand.Back)
                "ui" -> launch(Dispatchers.Main) { throw UiException(R.string.no_internet_error) }
                "offline" -> launch(Dispatchers.Main) { throw IOException(UnknownHostException("api")) }
                else -> launch(Dispatchers.Main) { throw IllegalStateException(event) }
            }
        }
    }

    @Test
    fun backCommandReturnsToThePreviousScreen() {
        val viewModel = TestViewModel()
        rule.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "a") {
                composable("a") { Button(onClick = { navController.navigate("b") }) { Text("Open B") } }
                composable("b") {
                    BaseComposeScreen(navController, viewModel) { state, onEvent ->
                        Button(onClick = { onEvent("back") }) { Text("Back from ${state.value}") }
                    }
                }
            }
        }
        rule.onNodeWithText("Open B").performClick()
        rule.onNodeWithText("Back from start").performClick()
        rule.onNodeWithText("Open B").assertExists()
        // The activity stays open because the back stack had a destination to return to.
        assertTrue(!rule.activity.isFinishing)
    }

    @Test
    fun errorsShowTheirSnackbarTextAndRetryKeepsTheData() {
        val viewModel = TestViewModel()
        rule.setContent {
            BaseComposeScreen(rememberNavController(), viewModel) { state, _ -> Text("Data ${state.value}") }
        }
        // A UiException shows its string resource, and an IOException wrapping
        // UnknownHostException shows the network message. Any other exception shows its own
        // message.
        val expected = listOf("ui" to "No internet connection", "offline" to "No network connection", "boom" to "boom")
        for ((event, message) in expected) {
            viewModel.onEvent(event)
            rule.onNodeWithText("Error").assertExists()
            rule.onNodeWithText(message).assertExists()
            rule.onNodeWithText("Retry").performClick()
            rule.onNodeWithText(message).assertDoesNotExist()
            // After Retry the state is Retry wrapping the last content, "start", instead of an
            // error.
            assertEquals(StateWrapper.Retry("start"), viewModel.state.value)
        }
        rule.onNodeWithText("Data start").assertExists()

        // Nothing to go back to: Back finishes the activity.
        viewModel.onEvent("back")
        rule.waitForIdle()
        assertTrue(rule.activity.isFinishing)
    }
}
