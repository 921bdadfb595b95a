package app.feedback

/**
 * Groups and reasons are kept as separate lists; detail may be null.
 */
data class NegativeFeedback(
    val groups: List<GaltaZa>,
    val reasons: List<GaltaZa.GroupReason>,
    val detail: String?
)
