package feedback.data

import feedback.GaltaZaInteractor
import feedback.FeedbackPopupInteractor
import feedbackapi.FeedbackSource

class FeedbackRepository(
    private val galtaZaInteractor: GaltaZaInteractor,
    private val feedbackPopupInteractor: FeedbackPopupInteractor,
) : FeedbackSource {

    override suspend fun selectReason(reasonId: Long) {
        galtaZaInteractor.selectReason(reasonId)
    }

    override fun getSelectedReason(): String {
        return galtaZaInteractor.getSelectedReason()
    }

    /**
     * Dismissing only clears the selected reason. The recorded popup-shown time stays as it was.
     */
    override fun dismissFeedback() {
        galtaZaInteractor.clearSelectedReason()
    }

    override fun markPopupShown() {
        // This is wall-clock epoch milliseconds, read at call time.
        val nowTimestamp = System.currentTimeMillis()
        galtaZaInteractor.markPopupShown(nowTimestamp)
    }

    /**
     * force is passed through unchanged, and the interactor's result, null included, is returned
     * as is.
     */
    override suspend fun requestPopup(force: Boolean): FeedbackPopup? {
        return feedbackPopupInteractor.checkConditions(force)
    }
}
