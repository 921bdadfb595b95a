/*
 * Free-text feedback entry for the rate screen; RateContent shows it under groupTitle.
 */
package rate

/**
 * The single-reason group shown as a free-text field: [commentText] is its label, [text] what the
 * user typed.
 */
data class Comment(
    val groupId: Int,
    val commentId: Int,
    val groupTitle: String,
    val commentText: String,
    val text: String = "",
) {
    /**
     * Aliases: id reads groupId and reasonId reads commentId.
     */
    val id get() = groupId
    val reasonId get() = commentId
}
