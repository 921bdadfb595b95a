/*
 * Reads its URL from preferences under a fixed key and hands the constant default to the lookup.
 * defaultUrl exposes that constant unchanged.
 */
package urls

import prefs.AppPreferences

class GapiUrlProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val KEY_URL = "GapiUrlProvider.KEY_URL"
        private const val DEFAULT_URL = "https://lookup.example/"
    }

    val url: String
        get() = preferencesStorage.getStringWithDefault(KEY_URL, defaultUrl)

    val defaultUrl: String
        get() = DEFAULT_URL
}
