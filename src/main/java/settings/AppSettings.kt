package settings

/** The user's connection settings: location, auto-connect and the fallback to other protocols. */
data class AppSettings(
    val country: Country = Country.PRIMARY,
    val autoConnect: Boolean = false,
    val fallbackEnabled: Boolean = false,
)
