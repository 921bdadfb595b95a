/*
 * Reads an API base URL from preferences under a fixed key, passing the hardcoded constant as the
 * default. defaultUrl also returns that constant.
 */
package urls

import prefs.AppPreferences

class TelegraphUrlProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val KEY_URL = "TelegraphUrlProvider.KEY_URL"
        private const val DEFAULT_URL = "https://api.telegra.ph"
    }

    val url: String
        get() = preferencesStorage.getStringWithDefault(KEY_URL, defaultUrl)

    val defaultUrl: String
        get() = DEFAULT_URL
}
