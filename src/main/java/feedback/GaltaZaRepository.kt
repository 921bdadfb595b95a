/*
 * Contract for sending feedback, fetching the reason groups, and the four stored timestamps that
 * the feedback interactor reads and writes.
 */
package feedback

import app.network.entity.GaltaZaRequest
import app.network.entity.GaltaZaResponse

interface GaltaZaRepository {
    suspend fun sendFeedback(request: GaltaZaRequest)

    suspend fun fetchFeedbackReasons(): List<GaltaZaResponse>

    var lastPositiveFeedbackTime: Long
    var startTimeShowRateFlow: Long
    var timeConnect: Long
    var lastNegativeFeedbackTime: Long
}
