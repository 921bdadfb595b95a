/*
 * Reads the interstitial ad-unit key from AppPreferences, falling back to a built-in default when
 * no value is stored under the key.
 */
package app.ads.params

import prefs.AppPreferences

internal class AdvertInterstitialParamsProvider(
    private val preferencesStorage: AppPreferences,
) {
    fun getInterstitialKey(): String {
        return preferencesStorage.getStringWithDefault(
            KEY_YANDEX_INTERSTITIAL_KEY,
            DEFAULT_YANDEX_INTERSTITIAL_KEY,
        )
    }

    fun getDefaultInterstitialKey(): String {
        return DEFAULT_YANDEX_INTERSTITIAL_KEY
    }

    companion object {

        /**
         * Preference key prefixed with the class name, so it stays distinct from the other
         * providers' keys.
         */
        private const val KEY_YANDEX_INTERSTITIAL_KEY =
            "AdvertInterstitialParamsProvider.KEY_YANDEX_INTERSTITIAL_KEY"

        private const val DEFAULT_YANDEX_INTERSTITIAL_KEY = "<YANDEX_INTERSTITIAL_AD_UNIT_ID>"

    }
}
