/*
 * Immutable snapshot of debug panel settings; connectDuration is text so partially typed input can
 * be held.
 */
package app.debugpanel

data class DebugConfigState(
    val domainApi: String = "",
    val domainGeolocation: String = "",
    val domainCdn: String = "",
    val domainTelegraph: String = "",
    val encryptionKey: String = "",
    val useTelegraphLinks: Boolean = true,
    val connectDuration: String = "0",
) {
    /**
     * Prints every field, labelled as State rather than the class name.
     */
    override fun toString(): String =
        "State(domainApi=$domainApi, domainGeolocation=$domainGeolocation, domainCdn=$domainCdn, " +
            "domainTelegraph=$domainTelegraph, encryptionKey=$encryptionKey, " +
            "useTelegraphLinks=$useTelegraphLinks, connectDuration=$connectDuration)"
}
