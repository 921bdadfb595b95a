/*
 * Reducer that stores a geolocation and derives the flag icon from it.
 */
package app.home

import app.geo2.Geolocation

internal data class FlagIconReducer(private val geo: Geolocation) : HomeProcessor {

    override fun invoke(state: ViewState): ViewState {
        // A blank or empty city falls back to the country name.
        val flagDescription = geo.city.ifBlank { null } ?: geo.country
        val iso = geo.isoCode.lowercase()
        // For example, ISO code "US" yields "flag_us".
        val flagRes = "flag_${iso}"

        return state
            .copy(
                flagIcon = FlagIcon(flagDescription = flagDescription, flagResName = flagRes),
                statusAndLocation = state.statusAndLocation.copy(geolocation = geo)
            )
    }
}
