/*
 * Reads the banner ad-unit key from AppPreferences, falling back to a built-in default when no
 * value is stored under the key.
 */
package app.ads.params

import prefs.AppPreferences

internal class AdvertBannerParamsProvider(
    private val preferencesStorage: AppPreferences,
) {
    fun getBannerKey(): String {
        return preferencesStorage.getStringWithDefault(
            KEY_YANDEX_BANNER_KEY,
            DEFAULT_YANDEX_BANNER_KEY,
        )
    }

    /**
     * Returns the built-in default even when a stored value overrides it.
     */
    fun getDefaultBannerKey(): String {
        return DEFAULT_YANDEX_BANNER_KEY
    }

    companion object {

        private const val KEY_YANDEX_BANNER_KEY =
            "AdvertBannerParamsProvider.KEY_YANDEX_BANNER_KEY"

        private const val DEFAULT_YANDEX_BANNER_KEY = "<YANDEX_BANNER_AD_UNIT_ID>"

    }
}
