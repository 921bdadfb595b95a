/*
 * Writes every message to Logcat at debug level under one fixed tag.
 */
package app.logging

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("Logger", message)
    }
}
