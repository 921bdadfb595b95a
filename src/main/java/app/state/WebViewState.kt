package app.state

/**
 * The web view screen keeps its data in the WebView itself; only the wrapper (loading or not) changes.
 */
data object WebViewState
