/*
 * Drives the negative-feedback rating screen. On creation it loads the question groups and the
 * comment field from the interactor. Events then toggle answers, edit the comment, send or
 * navigate away. On send, the comment length is checked first. The selected question ids and
 * answer ids, plus the comment's own ids when it has text, go into a NegativeFeedback that is
 * submitted on the IO dispatcher. Success opens a sheet, and closing that sheet returns home; a
 * failure becomes an error message.
 */
package rate

import app.feedback.NegativeFeedback
import resources.AppStrings
import app.state.StateWrapper
import app.state.UiException
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import domain.mapping.toGroupList
import domain.mapping.toSummary
import feedback.GaltaZaInteractor
import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.collections.immutable.toImmutableList

class RateViewModel(
    val galtaZaInteractor: GaltaZaInteractor
) : BaseViewModel<State, RateEvent>(StateWrapper.Content(State())) {

    init {
        loadReasons()
    }

    /**
     * If there is no comment field, the safe call keeps it null, so typing does nothing to it. Any
     * earlier too-long warning is cleared on every edit.
     */
    private fun updateComment(value: String) {
        updateState {
            it.copy(
                commentField = it.commentField?.copy(text = value),
                commentWarning = null
            )
        }
    }

    /**
     * The sheet flag is reset before navigating, so the state does not keep it open.
     */
    private fun closeSuccessSheet() {
        updateState {
            it.copy(successFeedbackSheetVisibility = false)
        }
        navigate(NavigationCommand.NavigateHome)
    }

    private fun loadReasons() {
        launch(Dispatchers.IO) {
            val reasons = galtaZaInteractor.loadGroups()
            // Questions and comment field are set in one update, so both come from the same load.
            updateState {
                it.copy(
                    questions = reasons.toGroupList(),
                    commentField = reasons.toSummary()
                )
            }
        }
    }

    /**
     * Callers pass the exception's cause. A failure with no cause arrives as null and falls to the
     * generic message.
     */
    private fun showCauseError(e: Throwable?) {
        when(e) {
            is UnknownHostException, is UnresolvedAddressException -> {
                setError(UiException(AppStrings.errorNoConnection))
            }
            else -> {
                setError(UiException(AppStrings.errorGeneric))
            }
        }
    }

    // Toggles one answer inside the first question with the given id
    private fun updateAnswer(questionId: Int, answerId: Int) {
        updateState {
            val questions = it.questions.toMutableList()
            val question = questions.find { q -> q.id == questionId }
            // An unknown question id returns the state unchanged.
            question ?: return@updateState it
            val answers = question.answers.toMutableList()
            // This flips every answer whose id matches; all other answers stay as they are.
            answers.replaceAll { item ->
                if (item.id == answerId) {
                    item.copy(selected = !item.selected)
                } else item
            }
            // Every question sharing this id gets the toggled answer list from the first match.
            questions.replaceAll { q ->
                if (q.id == questionId) q.copy(answers = answers.toImmutableList()) else q
            }
            it.copy(
                questions = questions.toImmutableList(),
            )
        }
    }

    private fun submit() {
        val content = state.value.value
        // Comments longer than 1000 characters show a warning instead of being sent
        content.commentField?.let {
            // Exactly 1000 characters still sends; 1001 shows the warning and stops the submit.
            if (it.text.length > 1000) {
                updateState { it.copy(commentWarning = AppStrings.commentTooLong) }
                return
            }
        }
        // A question counts only if at least one of its answers is selected.
        val selectedQuestions =
            content.questions.filter { it.answers.any { answer -> answer.selected } }
        // Example: question 3 with answers 11 and 12 selected, plus a non-blank comment with id 9
        // and reasonId 40. This gives group ids ["3","9"] and reasons ["11","12","40"].
        val questionGroupIds = buildList {
            addAll(selectedQuestions.map { it.id.toString() })
            if (content.commentField != null && content.commentField.text.isNotBlank())
                add(content.commentField.id.toString())
        }
        val reasons = selectedQuestions
            .flatMap { it.answers }
            .filter { it.selected }
            .map { it.id.toString() } +
                if (content.commentField != null && content.commentField.text.isNotBlank())
                    listOf(content.commentField.reasonId.toString())
                else
                    emptyList()

        // The comment text is sent even when blank, but then its ids are left out of both lists.
        val feedback = NegativeFeedback(
            questionGroupIds = questionGroupIds,
            reasons = reasons,
            comment = content.commentField?.text
        )

        // The network call runs on IO. A failure is mapped through its cause to a message, and
        // success shows the sheet.
        launch(Dispatchers.IO) {
            runCatching {
                galtaZaInteractor.submitFeedback(feedback)
            }
                .onFailure { showCauseError(it.cause) }
                .onSuccess {
                    setContent { content ->
                        content.copy(successFeedbackSheetVisibility = true)
                    }
                }
        }
    }

    override fun handleEvent(event: RateEvent) {
        when (event) {
            RateEvent.ClickSend -> submit()
            is RateEvent.UpdateComment -> updateComment(event.value)
            is RateEvent.UpdateQuestion -> {
                updateAnswer(event.questionId, event.answerId)
            }
            RateEvent.CloseSuccessBottomSheet -> closeSuccessSheet()
            RateEvent.Close -> navigate(NavigationCommand.Back)
        }
    }
}
