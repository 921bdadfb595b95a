package rate

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Comment edits are dropped while commentField is still null.
 */
data class State(
    val questions: ImmutableList<Question> = persistentListOf(),
    val commentField: Comment? = null,
    val successFeedbackSheetVisibility: Boolean = false,
    val commentWarning: Int? = null
)
