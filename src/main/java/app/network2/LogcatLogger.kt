package app.network2

import android.util.Log
import io.ktor.client.plugins.logging.Logger

/**
 * Logger implementation to be used with the LoggingPlugin.
 */
object LogcatLogger : Logger {
    override fun log(message: String) {
        // Every message goes to debug level under the fixed tag loggerTag.
        Log.d("loggerTag", message)
    }
}
