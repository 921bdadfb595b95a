package rate

import vs.b_2

/**
 * Answers are toggled by id and only selected ones are submitted.
 */
data class Question(
    val id: Int,
    val value: String,
    val answers: b_2<ItemRecord>
)
