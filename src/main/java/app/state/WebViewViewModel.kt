package app.state

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import app.state.StateWrapper

/**
 * Starts as Loaded. Loading and Loaded events change only the wrapper and keep the current data.
 */
class WebViewViewModel(savedStateHandle: SavedStateHandle) :
    BaseViewModel<WebViewState, WebViewEvent>(StateWrapper.Content(WebViewState)) {

    // A blank URL stays empty; otherwise "https://" is prepended unless it starts with "https://" or "http://".
    val url: String = buildString {
        // A missing key reads as empty, so url stays "".
        val rawUrl = savedStateHandle.get<String>("web_view_url_key") ?: ""
        if (rawUrl.isBlank()) {
            append("")
        } else {
            if (!rawUrl.startsWith("https://") && !rawUrl.startsWith("http://")) {
                append("https://")
            }
            append(rawUrl)
        }
    }
    /**
     * The literal text "null" is treated like a missing key. Either way redirectUrl is "", and no
     * redirect is watched for.
     */
    val redirectUrl: String = if (savedStateHandle.get<String>("web_view_redirect_url_key") == "null") "" else savedStateHandle["web_view_redirect_url_key"] ?: ""

    override fun handleEvent(event: WebViewEvent) {
        when (event) {
            is WebViewEvent.Back -> {
                navigate(NavigationCommand.Back)
            }
            is WebViewEvent.Loading -> {
                updateValue { currentState ->
                    StateWrapper.Loading(currentState.value)
                }
            }
            is WebViewEvent.Loaded -> {
                updateValue { currentState ->
                    StateWrapper.Content(currentState.value)
                }
            }
            is WebViewEvent.OpenEmail -> {
                // mailtoUrl holds the whole intercepted mailto: URL. It is parsed as the
                // ACTION_SENDTO data so that a mail app handles it.
                navigate(NavigationCommand.StartIntent(Intent(Intent.ACTION_SENDTO, Uri.parse(event.mailtoUrl))))
            }
            is WebViewEvent.FinishRedirect -> {
                // Reaching the redirect URL leaves the screen, the same way Back does.
                navigate(NavigationCommand.Back)
            }
        }
    }
}
