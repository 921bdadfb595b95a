package feedback

import app.network.entity.GaltaZaRequest
import galtaza.FeedbackResponse

interface GaltaZaRepository {
    suspend fun sendFeedback(request: GaltaZaRequest)

    suspend fun fetchFeedbackReasons(): FeedbackResponse

    var lastPositiveFeedbackTime: Long
    var startTimeShowRateFlow: Long
    var timeConnect: Long
    var lastNegativeFeedbackTime: Long
}
