/*
 * Writes debug messages to Logcat under the fixed tag "AppLogger".
 */
package logging

import android.util.Log

object AppLogger {
    fun log(message: String) {
        Log.d("AppLogger", message)
    }
}
