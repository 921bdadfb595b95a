/*
 * Lists the user actions and requests a screen can emit as a closed set, so a when over
 * ScreenEvent can cover every case without an else branch. Only OpenScreen carries data, its
 * direction string. Each other event is a data object with no fields.
 */
package app.advert.state

sealed class ScreenEvent {

    data object SetVersion : ScreenEvent()

    data class OpenScreen(
        val direction: String
    ) : ScreenEvent()

    data object OpenRateAppSheetRequested : ScreenEvent()

    data object CloseRateAppSheetRequested : ScreenEvent()

    data object PositiveFeedbackRequested : ScreenEvent()

    data object NegativeFeedbackRequested : ScreenEvent()

    data object OnDownloadFullVersionClick : ScreenEvent()

    data object OnShareUrlRequested : ScreenEvent()

    // Premium functionality events
    data object OnGetPremium : ScreenEvent()

    data object OnGetFullAppClick : ScreenEvent()

    data object OnPremiumBenefitsSheetSelectPLanClick : ScreenEvent()

    data object OnPremiumBenefitsSheetClose : ScreenEvent()

    data object OnPrivacyPolicyClick : ScreenEvent()

    data object OnTermsOfUseClick : ScreenEvent()

    data object OnAdvertSheetClose : ScreenEvent()
}
