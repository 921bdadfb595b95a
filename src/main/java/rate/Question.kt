/*
 * Holds one rating question: its id, text and selectable answers.
 */
package rate

import kotlinx.collections.immutable.ImmutableList

data class Question(
    val id: Int,
    val value: String,
    val answers: ImmutableList<ItemRecord>
)
