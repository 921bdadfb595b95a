/*
 * Reads the interstitial ad unit id from app preferences under a fixed key, falling back to a
 * built-in default when none is stored.
 */
package advert2

import prefs.AppPreferences

class InterstitialParamsProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val DEF_KEY_GOOGLE_INTERSTITIAL_KEY = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        private const val KEY_GOOGLE_INTERSTITIAL_KEY = "AdvertInterstitialParamsProvider.KEY_GOOGLE_INTERSTITIAL_KEY"
    }

    fun getInterstitialKey(): String {
        return preferencesStorage.getStringWithDefault(KEY_GOOGLE_INTERSTITIAL_KEY, DEF_KEY_GOOGLE_INTERSTITIAL_KEY)
    }

    /**
     * Returns the fallback directly, without consulting preferences.
     */
    fun getDefaultInterstitialId(): String {
        return DEF_KEY_GOOGLE_INTERSTITIAL_KEY
    }

}
