package feedback.data

import feedback.GaltaZaInteractor
import feedback.FeedbackPopupInteractor
import app.feedback.FeedbackSource
import app.urls.SiteUrls
import java.util.Locale

class FeedbackRepository(
    private val galtaZaInteractor: GaltaZaInteractor,
    private val feedbackPopupInteractor: FeedbackPopupInteractor,
) : FeedbackSource {

    override suspend fun saveConnectionTime(time: Long) = galtaZaInteractor.setConnectionStartTime(time)

    override suspend fun shouldAskFeedback(isConnected: Boolean) = requestPopup(isConnected)

    // A positive answer: the prompt stays away for 90 days.
    override suspend fun onRateShown() = markPopupShown()

    // A negative answer: the prompt stays away for 14 days.
    override suspend fun onFeedbackOpened() = galtaZaInteractor.setNegativeTime(System.currentTimeMillis())

    override suspend fun feedbackUrl() = SiteUrls.contactUrl(Locale.getDefault().country)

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
     * force is passed through unchanged, and the interactor's result is returned
     * as is.
     */
    override suspend fun requestPopup(force: Boolean): Boolean {
        return feedbackPopupInteractor.checkConditions(force)
    }
}
