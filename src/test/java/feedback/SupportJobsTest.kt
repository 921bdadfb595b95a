/*
 * Drives the support features end to end under Robolectric: the rate screen, the FAQ ticket form,
 * the debug panel's URL override, the web view's mail links and redirect, and the tech screen. A
 * local BackendStub starts before every test and its base URL is kept. Screens are composed inside
 * KoinAndroidContext, so their view models come from the app's Koin graph. The tests assert on
 * visible text and on the requests the stub records in posts.
 */
package feedback

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.debugpanel.DebugPanelViewModel
import app.debugpanel.DebugPanelEvent
import app.faq2.FaqScreen
import app.state.StateWrapper
import app.state.UiException
import app.state.WebViewScreen
import app.tech.ui.TechScreen
import app.urls.WebViewRoutes
import com.vpnapp.Screens
import backend.BackendStub
import config.GlobalConfig
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rate.RateEvent
import rate.RateScreen
import rate.RateViewModel
import prefs.AppPreferences
import resources.AppStrings

@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * A getter, so each use reads the Koin context that is current at that moment.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var base: String

    @Before
    fun startBackend() {
        // start returns the stub's base URL, which the web view test uses to build page URLs.
        base = BackendStub.start(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 25 ms each round, so it
     * gives up after about five seconds. This suits view models that are driven without any
     * composed UI.
     */
    private fun await(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun rateLoadsReasonsWarnsOnALongCommentAndSendsTheChoice() {
        rule.setContent { KoinAndroidContext { RateScreen(rememberNavController()) } }
        // Waits until the loaded screen shows the field labelled Something else.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Something else").fetchSemanticsNodes().isNotEmpty() }
        // A 1001-character comment makes Send show the too-long error. The later single() check
        // shows that nothing was posted at this point.
        rule.onNodeWithText("Something else").performTextInput("x".repeat(1001))
        rule.onNodeWithText("Send").performScrollTo().performClick()
        rule.onNodeWithText("The comment is too long").assertExists()

        // Choosing a reason and replacing the comment with a short one lets the next Send post.
        rule.onNodeWithText("Slow browsing").performScrollTo().performClick()
        rule.onNodeWithText("Something else").performTextClearance()
        rule.onNodeWithText("Something else").performTextInput("Slow at night")
        rule.onNodeWithText("Send").performScrollTo().performClick()
        rule.waitUntil(5_000) { BackendStub.posts.isNotEmpty() }
        val post = BackendStub.posts.single()
        assertEquals("v4/feedbacks", post.path)
        // The body carries the chosen groups and reasons as string ids, and the comment as detail.
        assertEquals(listOf("2", "4"), post.body["groups"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals(listOf("5", "10"), post.body["reasons"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals("Slow at night", post.body["detail"]!!.jsonPrimitive.content)
    }

    @Test
    fun rateWithoutAReachableHostShowsNoConnection() {
        // Stores a host under the reserved .invalid domain, which never resolves, under the API
        // URL key.
        koin.get<AppPreferences>().putString("http://nohost.invalid/", "UrlProvider.KEY_URL")
        val viewModel = koin.get<RateViewModel>()
        // Waits until the state holds a comment field, which means the initial load is done.
        await { viewModel.state.value.value.commentField != null }
        viewModel.onEvent(RateEvent.ClickSend)
        // A failed send turns the state into UiStateError, carrying a UiException whose resId is
        // the no-connection string.
        await { viewModel.state.value is StateWrapper.UiStateError }
        val error = (viewModel.state.value as StateWrapper.UiStateError).error as UiException
        assertEquals(AppStrings.errorNoConnection, error.resId)
    }

    @Test
    fun supportTicketIsSentAndAnEmptyEmailIsRefused() {
        rule.setContent { KoinAndroidContext { FaqScreen(rememberNavController()) } }
        rule.onNodeWithText("Name").performTextInput("Ann")
        // With only a name filled in, both the email and message checks fail and nothing reaches
        // the stub.
        rule.onNodeWithText("Send").performClick()
        rule.onNodeWithText("Enter a valid email").assertExists()
        rule.onNodeWithText("Enter a message").assertExists()
        assertTrue(BackendStub.posts.isEmpty())

        rule.onNodeWithText("Email").performTextInput("ann@mail.example")
        rule.onNodeWithText("Message").performTextInput("No connection")
        rule.onNodeWithText("Send").performClick()
        rule.waitUntil(5_000) { BackendStub.posts.isNotEmpty() }
        val post = BackendStub.posts.single()
        assertEquals("v2/user/support/ticket", post.path)
        assertEquals("ann@mail.example", post.body["email"]!!.jsonPrimitive.content)
        assertEquals("No connection", post.body["description"]!!.jsonPrimitive.content)
    }

    @Test
    fun debugPanelSavesADomainTheUrlProviderReturnsAndClearRemovesEverySavedKey() {
        val config = koin.get<GlobalConfig>()
        val viewModel = koin.get<DebugPanelViewModel>()
        // A domain typed in the panel applies only after SavePreferences, after which GlobalConfig
        // returns it as apiUrl.
        viewModel.onEvent(DebugPanelEvent.DomainApi("https://api.dev.example/"))
        viewModel.onEvent(DebugPanelEvent.SavePreferences)
        assertEquals("https://api.dev.example/", config.apiUrl)

        // ClearPreferences drops the override, and no APP_SCOPE key containing Provider or
        // starting with Creepy may remain.
        viewModel.onEvent(DebugPanelEvent.ClearPreferences)
        assertNotEquals("https://api.dev.example/", config.apiUrl)
        val left = ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE).all.keys
        assertEquals(emptySet<String>(), left.filter { it.contains("Provider") || it.startsWith("Creepy") }.toSet())
    }

    @Test
    fun webViewTurnsMailLinksIntoSendIntentsAndLeavesAtTheRedirect() {
        rule.setContent {
            KoinAndroidContext {
                val navController = rememberNavController()
                // The route pattern and argument names must match what buildWebViewRoute produces,
                // or the navigate call below would find no destination.
                val route = "web_view_route/{web_view_url_key}/{web_view_redirect_url_key}"
                val arguments = listOf("web_view_url_key", "web_view_redirect_url_key").map { navArgument(it) { type = NavType.StringType } }
                NavHost(navController, startDestination = "start") {
                    composable("start") { Text("Start") }
                    composable(route, arguments) { WebViewScreen(navController) }
                }
                // On first composition, navigates once from Start to the web view, passing a page
                // URL and the redirect target done.
                LaunchedEffect(Unit) { navController.navigate(WebViewRoutes.buildWebViewRoute(base + "help", "done")) }
            }
        }
        // Screens.webView returns the WebView that the screen placed in the activity, and its
        // client is read through Robolectric's shadow.
        val webView = Screens.webView(rule.activity)
        val client = shadowOf(webView).webViewClient

        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@mail.example"))
        // Registers a handler so the package manager resolves the mail intent. The client then
        // returns true, consuming the mailto link, and starts an ACTION_SENDTO intent for it.
        shadowOf(rule.activity.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" }
        })
        rule.runOnUiThread { assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:help@mail.example"))) }
        rule.waitForIdle()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("mailto:help@mail.example", started.dataString)

        // A finished page at the redirect target, here with a query added, makes the screen leave,
        // so Start shows again.
        rule.runOnUiThread { client.onPageFinished(webView, base + "done?ok=1") }
        rule.waitForIdle()
        rule.onNodeWithText("Start").assertExists()
    }

    @Test
    fun techScreenShowsTheDesignSamples() {
        rule.setContent { KoinAndroidContext { TechScreen(rememberNavController()) } }
        rule.onNodeWithText("Custom Button").assertExists()
        rule.onNodeWithText("Error State").assertExists()
    }

    /**
     * A minimal main-frame GET with a gesture, which is all shouldOverrideUrlLoading reads here
     * besides the URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
