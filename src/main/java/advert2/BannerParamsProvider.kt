/*
 * Reads the banner ad unit id from app preferences under a fixed key, falling back to a built-in
 * default when none is stored; that default is also exposed directly.
 */
package advert2

import prefs.AppPreferences

class BannerParamsProvider(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val DEF_KEY_GOOGLE_BANNER_KEY = "YOUR_BANNER_AD_UNIT_ID"
        private const val KEY_GOOGLE_BANNER_KEY = "AdvertBannerParamsProvider.KEY_GOOGLE_BANNER_KEY"
    }

    fun getBannerKey(): String {
        return preferencesStorage.getStringWithDefault(KEY_GOOGLE_BANNER_KEY, DEF_KEY_GOOGLE_BANNER_KEY)
    }

    fun getDefaultBannerId(): String {
        return DEF_KEY_GOOGLE_BANNER_KEY
    }

}
