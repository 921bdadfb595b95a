/*
 * Immutable update state whose defaults give the initial state: Start animation, no URL, and the
 * popup hidden but cancelable.
 */
package app.update

data class UpdateState(
    val animation: AnimationType = AnimationType.Start,
    val updateUrl: String? = null,
    val updatePopupVisibility: Boolean = false,
    val updatePopupCancelable: Boolean = true,
    val popup: Popup? = null
) {
    enum class AnimationType {
        Start,
        End
    }
}
