/*
 * Reads the open-app ad-unit key from AppPreferences, falling back to a built-in default when no
 * value is stored under the key.
 */
package app.ads.params

import prefs.AppPreferences

internal class AdvertOpenAppParamsProvider(
    private val preferencesStorage: AppPreferences,
) {
    fun getOpenAppKey(): String {
        return preferencesStorage.getStringWithDefault(
            KEY_YANDEX_OPEN_APP_KEY,
            DEFAULT_YANDEX_OPEN_APP_KEY,
        )
    }

    /**
     * Returns the built-in default, ignoring any stored override.
     */
    fun getDefaultOpenAppKey(): String {
        return DEFAULT_YANDEX_OPEN_APP_KEY
    }

    companion object {

        private const val KEY_YANDEX_OPEN_APP_KEY =
            "AdvertOpenAppParamsProvider.KEY_YANDEX_OPEN_APP_KEY"

        private const val DEFAULT_YANDEX_OPEN_APP_KEY = "<YANDEX_OPEN_APP_AD_UNIT_ID>"

    }
}
