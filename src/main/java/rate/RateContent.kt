/*
 * Draws the rate screen from State: each question's answers as checkable rows, then an optional
 * free-text comment field, an optional warning, the send button and, after a successful send, a
 * close button. Every interaction only sends a RateEvent upward. The composable keeps no state
 * apart from the scroll position, so the screen changes only when a new state arrives.
 */
package rate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.state.StateWrapper
import resources.AppStrings

@Composable
fun RateContent(state: StateWrapper<State>, onEvent: (RateEvent) -> Unit) {
    val data = state.value
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        data.questions.forEach { question ->
            Text(question.value)
            question.answers.forEach { answer ->
                Row(Modifier.toggleable(answer.selected) { onEvent(RateEvent.UpdateQuestion(question.id, answer.id)) }) {
                    Checkbox(answer.selected, null)
                    Text(answer.text)
                }
            }
        }
        data.commentField?.let { comment ->
            Text(comment.groupTitle)
            OutlinedTextField(comment.text, { onEvent(RateEvent.UpdateComment(it)) }, label = { Text(comment.commentText) })
        }
        data.commentWarning?.let { Text(stringResource(it)) }
        Button({ onEvent(RateEvent.ClickSend) }) { Text(stringResource(AppStrings.send)) }
        if (data.successFeedbackSheetVisibility) {
            Button({ onEvent(RateEvent.CloseSuccessBottomSheet) }) { Text(stringResource(android.R.string.ok)) }
        }
    }
}
