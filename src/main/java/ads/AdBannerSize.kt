/*
 * Picks one of three fixed ad sizes from the available space when constructed, and exposes the
 * choice as width and height. Checks run from widest to narrowest, and the first match wins.
 */
package ads

class AdBannerSize(availableWidth: Int, availableHeight: Int) {
    val width: Int
    val height: Int

    init {
        when {
            // The leaderboard needs only enough width. Height is not checked, so a 800x40 space
            // still gets 728x90.
            availableWidth >= LEADERBOARD_WIDTH -> {
                width = LEADERBOARD_WIDTH
                height = LEADERBOARD_HEIGHT
            }
            // Example: 400x300 fails the leaderboard test, then fits 300x250. A space of 400x100
            // falls through to the mobile banner.
            availableWidth >= MEDIUM_RECTANGLE_WIDTH && availableHeight >= MEDIUM_RECTANGLE_HEIGHT -> {
                width = MEDIUM_RECTANGLE_WIDTH
                height = MEDIUM_RECTANGLE_HEIGHT
            }
            else -> {
                // Default: mobile banner 320x50
                width = MOBILE_BANNER_WIDTH
                height = MOBILE_BANNER_HEIGHT
            }
        }
    }

    companion object {
        // --- Fixed ad sizes ---
        const val MOBILE_BANNER_WIDTH = 320
        const val MOBILE_BANNER_HEIGHT = 50

        const val MEDIUM_RECTANGLE_WIDTH = 300
        const val MEDIUM_RECTANGLE_HEIGHT = 250

        const val LEADERBOARD_WIDTH = 728
        const val LEADERBOARD_HEIGHT = 90
    }
}
