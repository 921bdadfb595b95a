package app.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders
import logging.LogRecorder

/**
 * Installs HTTP traffic logging on the Ktor client with
 * [LogLevel.ALL] level, routing all output through [HttpLogAdapter].
 */
fun HttpClientConfig<*>.installLogging(logInterceptor: LogRecorder) {
    install(Logging) {
        logger = HttpLogAdapter(logInterceptor)
        // ALL includes request and response headers and bodies, not just the request line.
        level = LogLevel.ALL
        // The Authorization header carries the access token, so its value is masked.
        sanitizeHeader { header -> header.equals(HttpHeaders.Authorization, ignoreCase = true) }
    }
}
