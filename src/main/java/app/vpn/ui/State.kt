package app.vpn.ui

import app.collections.AnswerList
import app.collections.defaultAnswerList

/**
 * Every field has a default, so State() builds a full value: sheets hidden, no location selected,
 * ten excepted apps.
 */
data class State(
    val isLocationSelectionSheetVisible: Boolean = false,
    val isProtocolSelectionSheetVisible: Boolean = false,
    val selectedLocationId: Int? = null,
    val selectedProtocolTitle: String = "",
    val isAutoConnectSwitchedOn: Boolean = false,
    val exceptedApplicationCount: Int = 10,
    val isKillSwitchOn: Boolean = false,
    val isExceptionsOn: Boolean = false,
    val isPremium: Boolean = false,
    val locations: AnswerList = defaultAnswerList(),
    val protocols: AnswerList = defaultAnswerList(),
    val domainHolder: DomainHolder = DomainHolder(),
    val isInfoDialogVisible: Boolean = false,
)
