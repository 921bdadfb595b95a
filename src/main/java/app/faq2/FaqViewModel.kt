/*
 * Keeps the FAQ form in FaqState and turns each FaqEvent into a state change or a navigation. send
 * checks the form and builds a request stamped with the build type and app version. It posts the
 * request on the IO dispatcher and then shows the success sheet.
 */
package app.faq2

import android.util.Patterns
import app.faq.FaqInteractor
import app.faq.model.FaqRequest
import app.state.StateWrapper
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import config.GlobalConfig
import kotlinx.coroutines.Dispatchers
import resources.AppStrings

class FaqViewModel(
    private val faqInteractor: FaqInteractor,
    private val globalConfig: GlobalConfig,
) : BaseViewModel<FaqState, FaqEvent>(StateWrapper.Content(FaqState())) {

    override fun handleEvent(event: FaqEvent) {
        when (event) {
            is FaqEvent.Name -> updateState { it.copy(name = event.value) }
            is FaqEvent.Email -> updateState { it.copy(email = event.value, emailWarning = null) }
            is FaqEvent.Message -> updateState { it.copy(message = event.value, messageWarning = null) }
            FaqEvent.Send -> send()
            FaqEvent.CloseSuccessSheet -> navigate(NavigationCommand.Back)
            FaqEvent.Back -> navigate(NavigationCommand.Back)
        }
    }

    private fun send() {
        // state.value is the wrapper, and its value is the form.
        val form = state.value.value
        // Both checks run before anything returns, so both warnings can show together, e.g. an
        // invalid email with a blank message sets both.
        val emailWarning = if (Patterns.EMAIL_ADDRESS.matcher(form.email).matches()) null else AppStrings.faqEmailWarning
        // isBlank treats whitespace-only text as empty, so "   " is rejected.
        val messageWarning = if (form.message.isBlank()) AppStrings.faqMessageWarning else null
        if (emailWarning != null || messageWarning != null) {
            updateState { it.copy(emailWarning = emailWarning, messageWarning = messageWarning) }
            return
        }
        val request = FaqRequest(
            name = form.name,
            email = form.email,
            description = form.message,
            subject = globalConfig.getBuildInfo().buildType.name,
            platform = "Android " + globalConfig.appInfo.version,
        )
        // Loading is set before the launch, so it shows while the request runs.
        setLoading()
        launch(Dispatchers.IO) {
            faqInteractor.fetchFaq(request)
            // Reached only if fetchFaq returns without throwing.
            setContent { it.copy(successSendSheetVisibility = true) }
        }
    }
}
