package rate

import vs.a
import vs.b_2

/**
 * Comment edits are dropped while commentField is still null.
 */
data class State(
    val questions: b_2<Question> = a(),
    val commentField: Comment? = null,
    val successFeedbackSheetVisibility: Boolean = false,
    val commentWarning: Int? = null
)
