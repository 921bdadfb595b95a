/*
 * Reads the advert settings from app preferences and packs them into an AdvertConfigParams. Each
 * key falls back to its own default when nothing is stored. The second method builds the data
 * class defaults without reading storage.
 */
package advert

import prefs.AppPreferences

class AdvertParamsProvider(
    private val preferencesStorage: AppPreferences
) {
    fun loadAdvertParams(): AdvertConfigParams {
        val showFullScreenAdv = preferencesStorage.getBooleanWithDefault(KEY_SHOW_FULL_SCREEN_ADV, true)
        // 1000 * 60 is computed as an Int (60000), and the 20L then makes the product a Long:
        // 1,200,000 ms, or 20 minutes. This matches the data class default.
        val advertInterval = preferencesStorage.getLongWithDefault(KEY_ADVERT_INTERVAL, 1000 * 60 * 20L)
        val advertCount = preferencesStorage.getIntWithDefault(KEY_ADVERT_COUNT, 1)
        return AdvertConfigParams(
            advertsShowingInterval = advertInterval,
            advertsCountPerDay = advertCount,
            showFullScreenAds = showFullScreenAdv
        )
    }

    /**
     * This gives the same values that loadAdvertParams returns when none of the three keys is
     * stored, because both use true, 20 minutes and 1.
     */
    fun defaultAdvertParams(): AdvertConfigParams {
        return AdvertConfigParams()
    }

    companion object {
        private const val KEY_SHOW_FULL_SCREEN_ADV = "AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV"
        private const val KEY_ADVERT_INTERVAL = "AdvertParamsProvider.KEY_ADVERT_INTERVAL"
        private const val KEY_ADVERT_COUNT = "AdvertParamsProvider.KEY_ADVERT_COUNT"
    }
}
