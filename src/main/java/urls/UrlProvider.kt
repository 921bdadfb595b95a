/*
 * Reads the main URL from preferences, with BaseUrls supplying the default. Both getters recompute
 * on every access, and nothing is cached here.
 */
package urls

import com.vpnapp.globalconfig.url.BaseUrls
import prefs.AppPreferences

class UrlProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val KEY_URL = "UrlProvider.KEY_URL"
    }

    val url: String
        get() = preferencesStorage.getStringWithDefault(KEY_URL, defaultUrl)

    val defaultUrl: String
        get() = BaseUrls.defaultUrl()
}
