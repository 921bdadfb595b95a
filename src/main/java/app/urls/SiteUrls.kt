/*
 * Builds the site links for each country code. Codes "sa" and "ru" go to regional hosts, and every
 * other code goes to the main host with a language path segment chosen by `languageFor`. Every
 * check lowercases with `Locale.ROOT`, so the match ignores case and does not depend on the device
 * locale.
 */
package app.urls

import java.util.Locale

object SiteUrls {
    /**
     * Fills in the device's default language once, when the object is first used. A later locale
     * change does not update it.
     */
    private val orderUrl = "https://mainsite.example/%s/order".buildLocalizedUrl()

    private val cabinetUrl = "https://mainsite.example/%s/cabinet/".buildLocalizedUrl()

    fun downloadUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.ROOT) == "sa" -> "https://gulfsite.example/download/"
            isoCode.lowercase(Locale.ROOT) == "ru" -> "https://eastsite.example/download/"
            else -> "https://mainsite.example/${languageFor(isoCode.lowercase(Locale.ROOT))}/download"
        }
    }

    fun termsUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.ROOT) == "sa" -> "https://gulfsite.example/terms/"
            isoCode.lowercase(Locale.ROOT) == "ru" -> "https://eastsite.example/terms/"
            else -> "https://mainsite.example/${languageFor(isoCode.lowercase(Locale.ROOT))}/terms/"
        }
    }

    fun contactUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.ROOT) == "sa" -> "https://gulfsite.example/contact-us/"
            isoCode.lowercase(Locale.ROOT) == "ru" -> "https://eastsite.example/contact-us/"
            else -> "https://mainsite.example/${languageFor(isoCode.lowercase(Locale.ROOT))}/contact-us/"
        }
    }

    fun liteVpnPolicyUrl(isoCode: String): String {
        // Only "ru" has a regional page here. Every other code, "sa" included, gets one main-site
        // page with no language segment.
        return when {
            isoCode.lowercase(Locale.ROOT) == "ru" -> "https://eastsite.example/lite-vpn-policy/"
            else -> "https://mainsite.example/lite-vpn-policy/"
        }
    }

    private fun String.buildLocalizedUrl(): String {
        // Puts the default locale's language code into the `%s` placeholder.
        return format(Locale.getDefault(), Locale.getDefault().language)
    }

    // Maps an ISO code to the site's language path segment, falling back to English.
    fun languageFor(isoCode: String): String {
        val supportedLanguages = listOf(
            "en", "ko", "cs", "ph", "de", "pl", "pt", "es",
            "ro", "fa", "fr", "sv", "id", "th", "it", "tr", "ua",
        )
        return when {
            // Both "ja" and "jp" map to the "ja" segment.
            isoCode.lowercase(Locale.ROOT) == "ja" || isoCode.lowercase(Locale.ROOT) == "jp" -> "ja"
            // Returns the listed code in lowercase, so "PL" gives "pl".
            isoCode.lowercase(Locale.ROOT) in supportedLanguages -> isoCode.lowercase(Locale.ROOT)
            else -> "en"
        }
    }
}
