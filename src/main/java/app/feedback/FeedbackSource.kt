/*
 * Most calls suspend, while getSelectedReason, dismissFeedback and markPopupShown return at once.
 * shouldAskFeedback takes the connection state, and requestPopup takes a force flag.
 */
package app.feedback

/** When the home screen asks for feedback, and what it records of it. */
interface FeedbackSource {
    suspend fun saveConnectionTime(time: Long)

    suspend fun shouldAskFeedback(isConnected: Boolean): Boolean

    suspend fun onRateShown()

    suspend fun onFeedbackOpened()

    suspend fun feedbackUrl(): String

    suspend fun selectReason(reasonId: Long)

    fun getSelectedReason(): String

    fun dismissFeedback()

    fun markPopupShown()

    suspend fun requestPopup(force: Boolean): Boolean
}
