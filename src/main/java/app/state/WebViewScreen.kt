/*
 * Shows one WebView in a Compose screen and routes its load state and navigation through
 * WebViewViewModel. The WebView is built once and remembered. Its WebViewClient turns page starts,
 * page finishes, mailto links and arrival at the redirect URL into WebViewEvents passed to
 * handleEvent. The view model turns those events into Loading or Content state, or into
 * navigation. The client callbacks write two remembered states, canGoBack and title, which the
 * back handler and toolbar read. The toolbar back icon steps back through page history first and
 * leaves the screen only when there is none.
 */
package app.state

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import app.navigation.NavigationIcon
import app.navigation.ProgressAlertDialog
import app.navigation.Toolbar
import app.navigation.ToolbarTitle
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.koinViewModel
import theme.IconColor
import theme.IconSource
import ui.semantics.withTag
import app.state.StateWrapper

@Composable
fun WebViewScreen(
    navController: NavHostController
) {
    val viewModel: WebViewViewModel = koinViewModel()
    // Written only in onPageStarted and used to enable the system BackHandler below.
    val canGoBack = remember { mutableStateOf(false) }
    // Replaced with the page title each time a page finishes, and shown in the toolbar.
    val title = remember { mutableStateOf("") }

    BaseComposeScreen(navController, viewModel) { state, handleEvent ->

        // webview
        val webView = remember {
            WebView(navController.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                loadUrl(viewModel.url)
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // When view or its title is null, toString() on the null yields the text
                        // "null", which then shows as the toolbar title.
                        title.value = view?.title.toString()
                        handleEvent(WebViewEvent.Loaded)
                        if (url != null) {
                            // This is a substring match: with a redirectUrl of "/done", any
                            // finished URL containing "/done" closes the screen. A blank
                            // redirectUrl, including one saved as the text "null", never matches.
                            if (viewModel.redirectUrl.isNotBlank() && url.contains(viewModel.redirectUrl)) {
                                handleEvent(WebViewEvent.FinishRedirect)
                            }
                        }
                    }

                    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                        canGoBack.value = view.canGoBack()
                        handleEvent(WebViewEvent.Loading)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // A null request or URL skips the when and reaches the default handling at
                        // the end.
                        request?.url?.toString()?.let {
                            return when {
                                // Returning true cancels the load, and the view model opens the
                                // mailto URL with an ACTION_SENDTO intent.
                                it.contains("mailto:") -> {
                                    handleEvent.invoke(WebViewEvent.OpenEmail(it))
                                    true
                                }

                                // The load is cancelled and no event is sent, so the link does
                                // nothing.
                                it.contains("intent:") -> {
                                    true
                                }

                                else -> {
                                    super.shouldOverrideUrlLoading(view, request)
                                }
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
        }

        // Remembered once so that the toolbar icon and the BackHandler share one lambda. It
        // navigates Back only when the WebView has no history left.
        val handleGoBack: () -> Unit = remember {
            {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else handleEvent.invoke(WebViewEvent.Back)
            }
        }

        // System back is intercepted only while canGoBack was true at the last page start.
        // Otherwise the default back handling runs.
        BackHandler(enabled = canGoBack.value, onBack = handleGoBack)

        // The view model sets Loading on each page start, so the dialog shows until Loaded
        // restores Content.
        if (state is StateWrapper.Loading) {
            ProgressAlertDialog(modifier = Modifier.withTag("id_vpn_web_view_progress_bar"))
        }

        // The padding keeps the content clear of the system bars, and weight gives the WebView all
        // the height the toolbar leaves.
        Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
            // toolbar
            Toolbar(
                modifier = Modifier.withTag("id_vpn_web_view_toolbar"),
                title = ToolbarTitle("id_vpn_web_view_toolbar_title", title.value),
                navigationIcon = NavigationIcon("id_vpn_web_view_toolbar_back", IconSource.BACK, IconColor.BACK, handleGoBack)
            )

            // web view
            AndroidView(
                factory = {
                    webView
                },
                modifier = Modifier
                    .withTag("id_vpn_web_view_web_view")
                    .weight(1F),
                update = {

                }
            )
        }
    }
}
