/*
 * Holds the screen's whole state as one immutable value. Every field has a default, so State()
 * gives the starting state, and updates produce new instances through copy.
 */
package app.vpn.ui

import app.ui2.ProtocolUiEntity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Both lists use kotlinx immutable collections and start as empty persistent lists.
 * selectedLocationId is a nullable Int that starts as null.
 */
data class State(
    val locationSheetVisible: Boolean = false,
    val protocolSheetVisible: Boolean = false,
    val selectedLocationId: Int? = null,
    val selectedProtocolTitle: String = "",
    val autoConnectSwitchedOn: Boolean = false,
    val fallbackEnabled: Boolean = false,
    val exceptedApplicationCount: Int = 10,
    val isKillSwitchOn: Boolean = false,
    val isExceptionsOn: Boolean = false,
    val isPremium: Boolean = false,
    val locations: ImmutableList<LocationsUiEntity> = persistentListOf(),
    val protocols: ImmutableList<ProtocolUiEntity> = persistentListOf(),
    val domainHolder: DomainHolder = DomainHolder(),
    val infoDialogVisible: Boolean = false,
)
