/*
 * Holds a feedback group's id and title along with its selectable reasons.
 */
package app.feedback

data class GaltaZa(
    val groupId: Int,
    val groupReasons: List<GroupReason>,
    val groupTitle: String
) {
    data class GroupReason(val id: Int, val text: String)
}
