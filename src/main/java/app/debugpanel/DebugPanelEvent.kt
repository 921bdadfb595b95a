/*
 * Each text field edit carries the raw string typed, so even the connect duration stays unparsed
 * until the event is handled. The telegraph switch carries a Boolean, and save, clear and back
 * carry nothing.
 */
package app.debugpanel

/**
 * Debug panel events: field edits, then save, clear or back.
 */
sealed class DebugPanelEvent {
    data class DomainApi(val value: String) : DebugPanelEvent()
    data class DomainCdn(val value: String) : DebugPanelEvent()
    data class DomainGeolocation(val value: String) : DebugPanelEvent()
    data class DomainTelegraph(val value: String) : DebugPanelEvent()
    data class EncryptionKey(val value: String) : DebugPanelEvent()
    data class ConnectDuration(val value: String) : DebugPanelEvent()
    data class UseTelegraphLinks(val value: Boolean) : DebugPanelEvent()
    data object SavePreferences : DebugPanelEvent()
    data object ClearPreferences : DebugPanelEvent()
    data object Back : DebugPanelEvent()
}
