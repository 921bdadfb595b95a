package app.http

import io.ktor.client.plugins.logging.Logger
import logging.LogRecorder

/**
 * Ktor [Logger] that forwards each HTTP log message to the [LogRecorder].
 */
internal class HttpLogAdapter(private val logInterceptor: LogRecorder) : Logger {

    override fun log(message: String) {
        // The prefix marks HTTP plugin output among other entries in the shared recorder.
        logInterceptor.log("HTTP log: $message")
    }
}
