/*
 * Reads the AppMetrica API key from AppPreferences, falling back to a built-in default when no
 * value is stored under the key.
 */
package app.ads.params

import prefs.AppPreferences

internal class AppMetricaParamsProvider(
    private val preferencesStorage: AppPreferences,
) {
    fun getApiKey(): String {
        return preferencesStorage.getStringWithDefault(
            KEY_APP_METRICA_API_KEY,
            DEFAULT_APP_METRICA_API_KEY,
        )
    }

    fun getDefaultApiKey(): String {
        return DEFAULT_APP_METRICA_API_KEY
    }

    companion object {

        /**
         * A value stored under this key takes precedence over the default below.
         */
        private const val KEY_APP_METRICA_API_KEY =
            "AppMetricaParamsProvider.KEY_APP_METRICA_API_KEY"

        private const val DEFAULT_APP_METRICA_API_KEY = "<APP_METRICA_API_KEY>"

    }
}
