/*
 * Models user actions on the screen as a sealed hierarchy, so a when over ScreenAction can be
 * exhaustive, and the selection actions carry the chosen string id.
 */
package app.vpn.ui

sealed class ScreenAction {
    data object AutoconnectSwitched: ScreenAction()

    data object BackRequested : ScreenAction()

    data object CloseSheetRequested : ScreenAction()

    data class LocationSelected(val id: String) : ScreenAction()

    data object OpenProtocolSheetRequested : ScreenAction()

    data class ProtocolSelected(val id: String) : ScreenAction()
}
