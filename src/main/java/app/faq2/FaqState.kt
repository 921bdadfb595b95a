/*
 * Holds the FAQ screen's UI state: contact-form fields with nullable warning ids, a success-sheet
 * flag, and question and social-network lists, all defaulting empty.
 */
package app.faq2

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class FaqState(
    val name: String = "",
    val email: String = "",
    val emailWarning: Int? = null,
    val message: String = "",
    val messageWarning: Int? = null,
    val successSendSheetVisibility: Boolean = false,
    val questions: ImmutableList<Any> = persistentListOf(),
    val availableSocialNetworks: ImmutableList<Any> = persistentListOf(),
)
