/*
 * Holds the state a screen renders: sheet visibilities, version text, account and subscription
 * flags. All fields are vals with false, empty or null defaults, so any change needs a new
 * instance, for example via copy.
 */
package app.advert.state

data class ScreenState(

    val rateAppSheetVisibility: Boolean = false,
    val version: String = "",

    // Premium functionality
    val account: Account? = null,
    val isPremium: Boolean = false,
    val hasSubscription: Boolean = false,
    val showManageButton: Boolean = false,
    val premiumSuffix: String = "",
    val premiumBenefitsSheetVisibility: Boolean = false,
    val advertSheetVisibility: Boolean = false,
) {

    /**
     * Written out by hand, it labels the output State( rather than the class name, and each new
     * field must be added here to appear.
     */
    override fun toString(): String {
        return "State(" +
                "rateAppSheetVisibility=$rateAppSheetVisibility, " +
                "version=$version, " +
                "account=$account, " +
                "isPremium=$isPremium, " +
                "hasSubscription=$hasSubscription, " +
                "showManageButton=$showManageButton, " +
                "premiumSuffix=$premiumSuffix, " +
                "premiumBenefitsSheetVisibility=$premiumBenefitsSheetVisibility, " +
                "advertSheetVisibility=$advertSheetVisibility" +
                ")"
    }
}
