/*
 * Runs the negative-feedback flow. It loads reason groups from the repository and sends the user's
 * comment, chosen groups and reasons, adding build and locale details. The other accessors pass
 * timestamps straight to and from repository properties, and the popup mark writes the
 * positive-feedback time. The selected reason lives only in this instance's memory.
 */
package feedback

import app.feedback.GaltaZa
import app.feedback.NegativeFeedback
import app.network.entity.GaltaZaRequest
import app.network.entity.GaltaZaResponse
import config.GlobalConfig
import java.util.Locale

class GaltaZaInteractor(
    private val repository: GaltaZaRepository,
    private val globalConfig: GlobalConfig,
) {
    suspend fun loadGroups(): List<GaltaZa> = repository.fetchFeedbackReasons().map { it.toGaltaZa() }

    suspend fun submitFeedback(feedback: NegativeFeedback) {
        // Country and locale both come from the JVM default locale at send time. For example, a
        // default of en-US sends country "US" and locale "en".
        repository.sendFeedback(
            GaltaZaRequest(
                source = globalConfig.getBuildInfo().buildType.name,
                country = Locale.getDefault().country,
                detail = feedback.comment,
                locale = Locale.getDefault().language,
                domain = globalConfig.domainApi,
                groups = feedback.questionGroupIds,
                reasons = feedback.reasons,
            )
        )
    }

    fun getFirstOpenTime() = repository.startTimeShowRateFlow

    fun setFirstOpenTime(time: Long) { repository.startTimeShowRateFlow = time }

    fun getNegativeTime() = repository.lastNegativeFeedbackTime

    fun setNegativeTime(time: Long) { repository.lastNegativeFeedbackTime = time }

    fun getPositiveTime() = repository.lastPositiveFeedbackTime

    fun markPopupShown(time: Long) { repository.lastPositiveFeedbackTime = time }

    fun getConnectionStartTime() = repository.timeConnect

    fun setConnectionStartTime(time: Long) { repository.timeConnect = time }

    private var selectedReason: Long? = null

    suspend fun selectReason(reasonId: Long) { selectedReason = reasonId }

    /**
     * Returns "" when nothing is selected, and otherwise the id as decimal text, for example 42
     * gives "42".
     */
    fun getSelectedReason() = selectedReason?.toString().orEmpty()

    fun clearSelectedReason() { selectedReason = null }

    /**
     * A missing id becomes 0 and missing text becomes empty, so such entries look like real ones
     * with id 0.
     */
    private fun GaltaZaResponse.toGaltaZa() = GaltaZa(
        groupId = groupId ?: 0,
        groupReasons = groupReasons.orEmpty().map { GaltaZa.GroupReason(it.id ?: 0, it.text.orEmpty()) },
        groupTitle = groupTitle.orEmpty(),
    )
}
