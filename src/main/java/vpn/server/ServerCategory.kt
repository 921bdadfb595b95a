/*
 * Categories a server can carry; fromCountry only ever yields Torrenting or Unknown.
 */
package vpn.server

public enum class ServerCategory {

    Streaming, Gaming, Torrenting, DoubleVpn, Unknown;

    public companion object {

        private val torrentingCountries = listOf(
            "al", "at", "au", "be", "by", "dk", "ee", "fi", "fr", "ie", "il", "in", "nl", "no", "pt", "ru", "sa",
            "sk", "tr",
        )

        /**
         * Exact, case-sensitive lookup: "nl" gives Torrenting, "NL" gives Unknown.
         */
        public fun fromCountry(country: String): ServerCategory {
            return when (country) {
                in torrentingCountries -> Torrenting
                else -> Unknown
            }
        }
    }
}
