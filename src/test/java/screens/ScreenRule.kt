/*
 * Test helpers shared by the screen tests: a navigation graph built around the screens under test,
 * plus waits and clicks on the compose rule that find nodes by their visible text. The click
 * helper waits for its text before clicking and for idle after, so chained clicks across screens
 * need no waits of their own.
 */
package screens

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.koin.androidx.compose.KoinAndroidContext

/** The app's screens on a graph like the app's, with stand-ins for the routes of other issues. */
@Composable
fun TestGraph(start: String, screens: NavGraphBuilder.(NavHostController) -> Unit) {
    val navController = rememberNavController()
    KoinAndroidContext {
        NavHost(navController, startDestination = start) {
            screens(navController)
            listOf("home_screen_route/{home_screen_arg_key}", "web_view_route/{web_view_url_key}/{web_view_redirect_url_key}",
                "rate_screen_route", "faq_screen_route")
                .forEach { route -> composable(route) { Text("Stand-in ${route.substringBefore("_")}") } }
        }
    }
}

typealias Rule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

/**
 * Counts matching nodes instead of asserting one, so it waits, for up to 10 seconds, until the
 * text appears anywhere, even more than once.
 */
fun Rule.waitFor(text: String) = waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun Rule.click(text: String) {
    waitFor(text)
    // onNodeWithText needs exactly one match, so the click fails if the text is shown more than
    // once.
    onNodeWithText(text).performClick()
    waitForIdle()
}
