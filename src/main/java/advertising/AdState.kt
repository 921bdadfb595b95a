/*
 * Banner load outcomes emitted on the ad state flow; no fill is kept apart from other errors.
 */
package advertising

sealed interface AdState {
    data object BannerLoaded : AdState
    data object BannerError : AdState
    data object BannerNoFill : AdState
}
