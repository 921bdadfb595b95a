/*
 * Builds a navigation route string that carries a page address and a redirect address as
 * URL-encoded path segments.
 */
package app.urls

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object WebViewRoutes {
    /**
     * Encoding turns any slashes into %2F, so the route always has exactly two argument segments.
     * If no redirect is given, the second segment is the literal text "null".
     */
    fun buildWebViewRoute(url: String, redirectUrl: String = "null"): String {
        return buildString {
            append("web_view_route/")
            append(URLEncoder.encode(url, StandardCharsets.UTF_8.toString()))
            append("/")
            append(URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8.toString()))
        }
    }
}
