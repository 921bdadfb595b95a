/*
 * Reads the open-app ad unit id from app preferences, returning a built-in default when no value
 * is stored under its key.
 */
package advert2

import prefs.AppPreferences

class OpenAppParamsProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val DEF_KEY_GOOGLE_OPEN_APP_KEY = "YOUR_OPEN_APP_AD_UNIT_ID"
        private const val KEY_GOOGLE_OPEN_APP_KEY = "AdvertOpenAppParamsProvider.KEY_GOOGLE_OPEN_APP_KEY"
    }

    fun getOpenAppKey(): String {
        return preferencesStorage.getStringWithDefault(KEY_GOOGLE_OPEN_APP_KEY, DEF_KEY_GOOGLE_OPEN_APP_KEY)
    }

    /**
     * Ignores any stored value.
     */
    fun getDefaultOpenAppId(): String {
        return DEF_KEY_GOOGLE_OPEN_APP_KEY
    }

}
