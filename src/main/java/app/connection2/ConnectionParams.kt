/*
 * Supplies the connection duration from stored preferences, falling back to a built-in default
 * that is also exposed on its own.
 */
package app.connection2

import prefs.AppPreferences

internal class ConnectionParams(
    private val preferencesStorage: AppPreferences,
) {

    fun getConnectionDuration(): Long? = preferencesStorage
        .getLongWithDefault(KEY_CONNECTION_DURATION, DEFAULTS.CONNECTION_DURATION)

    fun getDefaultConnectionDuration(): Long? = DEFAULTS.CONNECTION_DURATION

    companion object {
        private const val KEY_CONNECTION_DURATION = "ConnectionParamsProvider.KEY_CONNECTION_DURATION"

        private object DEFAULTS {
            /**
             * 1000*60*60*2 = 7,200,000 is computed as Int, which it fits, then widened to Long.
             */
            const val CONNECTION_DURATION: Long = (1000 * 60 * 60 * 2).toLong() // 2 часа
        }
    }
}
