/*
 * Events the web view screen sends its view model: load progress, back, mail links, redirect
 * completion.
 */
package app.state

sealed class WebViewEvent {
    data object Loading : WebViewEvent()
    data object Loaded : WebViewEvent()
    data object Back : WebViewEvent()
    data class OpenEmail(val mailtoUrl: String) : WebViewEvent()
    data object FinishRedirect : WebViewEvent()
}
