package app.debugpanel

/**
 * Debug panel events: field edits, then save, clear or back.
 */
sealed class StatusMessage {
    data class DomainApi(val value: String) : StatusMessage()
    data class DomainCdn(val value: String) : StatusMessage()
    data class DomainGeolocation(val value: String) : StatusMessage()
    data class DomainTelegraph(val value: String) : StatusMessage()
    data class EncryptionKey(val value: String) : StatusMessage()
    data class ConnectDuration(val value: String) : StatusMessage()
    data class UseTelegraphLinks(val value: Boolean) : StatusMessage()
    data object SavePreferences : StatusMessage()
    data object ClearPreferences : StatusMessage()
    data object Back : StatusMessage()
}
