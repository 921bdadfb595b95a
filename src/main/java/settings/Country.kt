/*
 * Location codes as SettingsDao_Impl stores and reads them.
 */
package settings

/** The two locations the settings screen offers. */
enum class Country(val code: String) {
    PRIMARY("primary"),
    SECONDARY("secondary");

    companion object {
        /**
         * An unknown code throws NoSuchElementException.
         */
        fun fromCode(code: String): Country = entries.first { it.code == code }
    }
}
