/*
 * Carries negative feedback: the chosen group ids, the reasons and an optional comment.
 */
package app.feedback

data class NegativeFeedback(
    val questionGroupIds: List<String>,
    val reasons: List<String>,
    val comment: String?
)
