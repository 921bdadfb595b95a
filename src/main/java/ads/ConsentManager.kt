package ads

import android.app.Activity
import android.app.Application
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Consent state is taken from the application, so it does not depend on the activity that later
 * shows the form.
 */
class ConsentManager(application: Application) {
    // Initialize Google Mobile Ads Consent Manager
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(application)

    /** Interface definition for callback to be invoked. */
    interface ConsentListener {
        /**
         * Method to be invoked on completion of the consent gathering process.
         *
         * @param formError error that can occur during consent gathering or loading the privacy and
         * messages form.
         */
        fun onConsentResult(formError: FormError?)
    }

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: ConsentListener,
    ) {
        // No request options are set, so the builder's defaults apply.
        val params = ConsentRequestParameters.Builder()
        .build()
        // Each path ends in onConsentResult, with a null error on success and a FormError on
        // failure, unless the form call throws.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                Log.e("GoogleMobileAdsConsentManager", "SUCCESS CONSENT LISTENER")
                // An exception here is only logged, and the listener then receives no result.
                try {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                        // Consent gathering completed.
                        onConsentGatheringCompleteListener.onConsentResult(loadAndShowError)
                    }
                }catch (ex : Exception){
                    // ex.message may be null, and toString() then logs the text "null".
                    Log.e("GoogleMobileAdsConsentManager", ex.message.toString())
                }
            },
            { requestConsentError ->
                // Notify the listener that consent gathering failed
                Log.e("GoogleMobileAdsConsentManager", "FALTURE CONSENT LISTENER")
                // An info-update failure reaches the listener as the same FormError type as form
                // errors.
                onConsentGatheringCompleteListener.onConsentResult(requestConsentError)
            },
        )
    }

    /** Helper method to call the UMP SDK method to check if ads can be requested. */
    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    // Method to check if privacy options are required
    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    companion object
}
