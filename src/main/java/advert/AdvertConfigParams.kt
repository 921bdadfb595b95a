package advert

/**
 * Advert Config Parameters
 */
data class AdvertConfigParams(
    val advertsShowingInterval: Long = 1000 * 60 * 20,
    val advertsCountPerDay: Int = 1,
    val showFullScreenAds: Boolean = true
)
