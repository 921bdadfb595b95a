/*
 * Defines a fixed set of menu destinations, each with a title and an icon resource id. The
 * companion holds all five in a fixed order.
 */
package app.navigation2

import resources.AppStrings
import resources.AppTitles

sealed class Route(
    val titleResId: Int,
    val iconResId: Int
) {

    /**
     * The default route string lets callers write Settings(), and two such instances compare
     * equal.
     */
    data class Settings(val route: String = "settings_screen_route") : Route(
        titleResId = AppTitles.settings,
        iconResId = AppStrings.settings
    )

    data class Faq(val route: String = "faq_screen_route") : Route(
        titleResId = AppTitles.faq,
        iconResId = AppStrings.faq
    )

    /**
     * Rate and Share are singletons and, unlike the screen entries, carry no route string.
     */
    data object Rate : Route(
        titleResId = AppTitles.rate,
        iconResId = AppStrings.rate
    )

    data object Share : Route(
        titleResId = AppTitles.share,
        iconResId = AppStrings.share
    )

    data class About(val route: String = "about_screen_route") : Route(
        titleResId = AppTitles.about,
        iconResId = AppStrings.about
    )

    companion object {
        @JvmStatic
        val routes = listOf(
            Settings(),
            Faq(),
            Rate,
            Share,
            About()
        )
    }
}
