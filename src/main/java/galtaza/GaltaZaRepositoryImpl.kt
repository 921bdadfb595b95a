/*
 * Implements GaltaZaRepository by passing feedback sending and reason loading straight through to
 * FeedbackRepository, and by keeping four Long timestamps in AppPreferences. Each property reads
 * or writes its own preference key on every access and holds nothing in the object itself, so the
 * values outlive any single repository instance.
 */
package galtaza

import app.network.entity.GaltaZaRequest
import app.network.entity.GaltaZaResponse
import feedback.GaltaZaRepository
import feedback.repository.FeedbackRepository
import prefs.AppPreferences

class GaltaZaRepositoryImpl(
    private val galtaZaApi: FeedbackRepository,
    private val preferencesStorage: AppPreferences,
) : GaltaZaRepository {

    override suspend fun sendFeedback(request: GaltaZaRequest) {
        return galtaZaApi.submitFeedback(request)
    }

    override suspend fun fetchFeedbackReasons(): List<GaltaZaResponse> {
        return galtaZaApi.getCategories()
    }

    /**
     * Every setter calls putLong with the value first and the key second, while getLong takes only
     * the key.
     */
    override var lastPositiveFeedbackTime: Long
        get() = preferencesStorage.getLong(LAST_POSITIVE_FEEDBACK)
        set(value) = preferencesStorage.putLong(value, LAST_POSITIVE_FEEDBACK)

    override var startTimeShowRateFlow: Long
        get() = preferencesStorage.getLong(START_TIME_SHOW_RATE_FLOW)
        set(value) = preferencesStorage.putLong(value, START_TIME_SHOW_RATE_FLOW)

    override var timeConnect: Long
        get() = preferencesStorage.getLong(TIME_CONNECT)
        set(value) = preferencesStorage.putLong(value, TIME_CONNECT)

    override var lastNegativeFeedbackTime: Long
        get() = preferencesStorage.getLong(LAST_NEGATIVE_FEEDBACK)
        set(value) = preferencesStorage.putLong(value, LAST_NEGATIVE_FEEDBACK)

    /**
     * Each key is prefixed with the class name and all four are different, so each property has
     * its own separate preference entry.
     */
    private companion object {
        private const val LAST_POSITIVE_FEEDBACK =
            "GaltaZaRepositoryImpl.LAST_POSITIVE_FEEDBACK"

        private const val LAST_NEGATIVE_FEEDBACK =
            "GaltaZaRepositoryImpl.LAST_NEGATIVE_FEEDBACK"

        private const val TIME_CONNECT = "GaltaZaRepositoryImpl.TIME_CONNECT"

        private const val START_TIME_SHOW_RATE_FLOW =
            "GaltaZaRepositoryImpl.START_TIME_SHOW_RATE_FLOW"
    }
}
