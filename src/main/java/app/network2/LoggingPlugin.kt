package app.network2

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

/**
 * Installs the Ktor Logging plugin to the client. The [LogcatLogger] class defines the logging component.
 * The Ktor Logging plugin logs HTTP traffic. The verbosity is defined in the block.
 */
fun HttpClientConfig<*>.installLogging() {
    install(Logging) {
        logger = LogcatLogger
        // LogLevel.ALL writes headers and full bodies of every request and response to Logcat.
        level = LogLevel.ALL
    }
}
