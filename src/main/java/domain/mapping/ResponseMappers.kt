/*
 * Maps GaltaZa reason groups to rating models. A group with exactly one reason becomes a Comment
 * summary, and groups with several reasons become Questions listing their reasons as answers.
 */
package domain.mapping

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.feedback.GaltaZa
import rate.Comment
import rate.ItemRecord
import rate.Question

/**
 * Only the first group with exactly one reason is used, and the result is null when there is no
 * such group.
 */
internal fun List<GaltaZa>.toSummary(): Comment? {
    val reason = firstOrNull { it.groupReasons.size == 1 } ?: return null
    return Comment(
        groupId = reason.groupId,
        commentId = reason.groupReasons[0].id,
        groupTitle = reason.groupTitle,
        commentText = reason.groupReasons.firstOrNull()?.text ?: return null
    )
}

/**
 * Each reason becomes an ItemRecord with its id, its text and false as the third argument.
 */
internal fun GaltaZa.toGroup() = Question(
    id = groupId,
    value = groupTitle,
    answers = groupReasons
        .map { ItemRecord(it.id, it.text, false) }
        .toImmutableList()
)

/**
 * Keeps only groups with two or more answers, so empty and single-reason groups never appear here.
 */
internal fun List<GaltaZa>.toGroupList(): ImmutableList<Question> = this
    .mapNotNull { it.toGroup() }
    .filter { it.answers.size > 1 }
    .toImmutableList()
