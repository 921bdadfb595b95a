/*
 * Draws the FAQ form over the given background brush. It shows the question list as plain text,
 * then the name, email and message fields, any warnings the view model set, and a send button.
 * Every edit and click goes out through sendAction, so the fields show only what FaqState holds.
 */
package app.faq2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList
import resources.AppStrings

/**
 * The leading FF is the alpha byte, so the colour is fully opaque.
 */
val Orange500 = Color(0xFFFF9800)

@Composable
fun FAQScreenContent(state: FaqState, sendAction: (FaqEvent) -> Unit, backgroundBrush: Brush, questionList: ImmutableList<Any>) {
    Column(Modifier.fillMaxSize().background(backgroundBrush)) {
        Text(stringResource(AppStrings.faq))
        // Items are typed Any, so each is shown through its toString.
        questionList.forEach { Text(it.toString()) }
        OutlinedTextField(state.name, { sendAction(FaqEvent.Name(it)) }, label = { Text("Name") })
        OutlinedTextField(state.email, { sendAction(FaqEvent.Email(it)) }, label = { Text("Email") })
        // A warning is a string resource id and is shown only while it is non-null. The view model
        // clears it on the next edit of its field.
        state.emailWarning?.let { Text(stringResource(it)) }
        OutlinedTextField(state.message, { sendAction(FaqEvent.Message(it)) }, label = { Text("Message") })
        state.messageWarning?.let { Text(stringResource(it)) }
        Button({ sendAction(FaqEvent.Send) }) { Text(stringResource(AppStrings.send)) }
        // The OK button appears only after a successful send, and CloseSuccessSheet leads back.
        if (state.successSendSheetVisibility) {
            Button({ sendAction(FaqEvent.CloseSuccessSheet) }) { Text(stringResource(android.R.string.ok)) }
        }
    }
}
