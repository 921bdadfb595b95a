/*
 * Models each user action that the rate view model reacts to in handleEvent.
 */
package rate

sealed class RateEvent {
    data object ClickSend: RateEvent()
    data object Close: RateEvent()
    data class UpdateComment(val value: String): RateEvent()
    data class UpdateQuestion(val questionId: Int, val answerId: Int): RateEvent()
    data object CloseSuccessBottomSheet: RateEvent()
}
