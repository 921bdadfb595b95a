/*
 * Defines a closed set of event values as the subclasses of one sealed class. Most are singleton
 * data objects; a few are data classes carrying a permission flag, a view with its size, or a
 * nullable link. Consumers tell events apart by type and equality: objects by their single
 * instance, data classes by their properties. Most objects override toString with a fixed literal,
 * while the later ones keep the generated name. TextAction is the one open branch, left for
 * subclasses that supply a label.
 */
package app.home

import android.view.ViewGroup

/**
 * Being sealed, every direct subclass is declared here, so a when over UiEvent can cover all cases
 * without an else branch; TextAction still counts as a single case, whatever subclasses it has.
 */
sealed class UiEvent {
    /**
     * Each data object has exactly one instance, so equality and hashing reduce to identity, and
     * this explicit toString replaces the one Kotlin would generate from the object name.
     */
    data object PositiveFeedbackRequested: UiEvent() {
        override fun toString(): String {
            return "PositiveFeedbackRequested"
        }
    }
    data object NegativeFeedbackRequested: UiEvent() {
        override fun toString(): String {
            return "NegativeFeedbackRequested"
        }
    }
    data object OpenCancelSubscriptionRequested: UiEvent() {
        override fun toString(): String {
            return "OpenCancelSubscriptionRequested"
        }
    }
    data object CloseRateAppSheetRequested: UiEvent() {
        override fun toString(): String {
            return "CloseRateAppSheetRequested"
        }
    }
    data object CloseCancelSubscriptionRequested: UiEvent() {
        override fun toString(): String {
            return "CloseCancelSubscriptionRequested"
        }
    }
    data object ProcessingRateAppSheetRequested: UiEvent() {
        override fun toString(): String {
            return "ProcessingRateAppSheetRequested"
        }
    }
    data object GetPremiumRequested: UiEvent() {
        override fun toString(): String {
            return "GetPremiumRequested"
        }
    }
    data object RevokeVpnPermission: UiEvent() {
        override fun toString(): String {
            return "RevokeVpnPermission"
        }
    }
    data object DownloadNewVersion: UiEvent() {
        override fun toString(): String {
            return "DownloadNewVersion"
        }
    }
    data object CloseDownloadPopup: UiEvent() {
        override fun toString(): String {
            return "CloseDownloadPopup"
        }
    }
    /**
     * Unlike the objects, a new instance is made per event; two instances with the same isGranted
     * compare equal, so only the flag distinguishes them.
     */
    data class ProcessingPermission(val isGranted: Boolean): UiEvent() {
        override fun toString(): String {
            return "ProcessingPermission(isGranted=$isGranted)"
        }
    }
    data object HideAskNotificationPermission: UiEvent() {
        override fun toString(): String {
            return "HideAskNotificationPermission"
        }
    }
    data object ChangeServerRequested: UiEvent() {
        override fun toString(): String {
            return "ChangeServerRequested"
        }
    }
    data object ClickConnection: UiEvent() {
        override fun toString(): String {
            return "ClickConnection"
        }
    }
    data object ReloadInterstitial: UiEvent() {
        override fun toString(): String {
            return "ReloadInterstitial"
        }
    }
    data object StopLoadingBanner: UiEvent() {
        override fun toString(): String {
            return "StopLoadingBanner"
        }
    }
    /**
     * Equality covers viewGroup, width and height; ViewGroup does not override equals, so the view
     * compares by reference, and the same container with a different size is a different event.
     */
    data class LoadBanner(val viewGroup: ViewGroup, val width: Int, val height: Int): UiEvent() {
        override fun toString(): String {
            return "LoadBanner(viewGroup=$viewGroup, width=$width, height=$height)"
        }
    }
    data object OnAdvertSheetSelectPlanClick: UiEvent() {
        override fun toString(): String {
            return "OnAdvertSheetSelectPLanClick"
        }
    }
    data object OnAdvertSheetClose: UiEvent() {
        override fun toString(): String {
            return "OnAdvertSheetClose"
        }
    }
    data object OnGetFullAppClick: UiEvent() {
        override fun toString(): String {
            return "OnGetFullAppClick"
        }
    }
    data object ClickAdvertBanner: UiEvent() {
        override fun toString(): String {
            return "ClickAdvertBanner"
        }
    }
    data object Close: UiEvent() {
        override fun toString(): String {
            return "Close"
        }
    }
    data object ClickShare: UiEvent() {
        override fun toString(): String {
            return "ClickShare"
        }
    }
    data object AppHealthCheck: UiEvent() {
        override fun toString(): String {
            return "AppHealthCheck"
        }
    }
    data object OnPremiumBenefitsSheetClose: UiEvent() {
        override fun toString(): String {
            return "OnPremiumBenefitsSheetClose"
        }
    }
    data object OnPremiumBenefitsSheetSelectPlanClick: UiEvent() {
        override fun toString(): String {
            return "OnPremiumBenefitsSheetSelectPLanClick"
        }
    }
    data object ClickChangeIp: UiEvent() {
        override fun toString(): String {
            return "ClickChangeIp"
        }
    }
    data object OpenMenu: UiEvent() {
        override fun toString(): String {
            return "OpenMenu"
        }
    }
    data object OpenServers: UiEvent() {
        override fun toString(): String {
            return "OpenServers"
        }
    }
    data object ClickRemoveAds: UiEvent() {
        override fun toString(): String {
            return "ClickRemoveAds"
        }
    }
    data object OpenProfile: UiEvent() {
        override fun toString(): String {
            return "OpenProfile"
        }
    }
    data object FinishTimer: UiEvent() {
        override fun toString(): String {
            return "FinishTimer"
        }
    }
    /**
     * From here on no toString is overridden, so the generated one returns the simple object name,
     * for example StopConnection prints as StopConnection.
     */
    data object StopConnection : UiEvent()
    data object RetryConnection : UiEvent()
    data object PopupDismissed : UiEvent()
    data object PopupClosed : UiEvent()
    data object HomeScreen : UiEvent()
    data object NoConnectionSelected : UiEvent()
    data object IsRateUsSelected : UiEvent()
    data object CheckFeedback : UiEvent()
    data object ExitRequested : UiEvent()
    data object DataProtectionAccepted : UiEvent()
    data object DataProtectionClosed : UiEvent()
    data object DataProtectionDeclined : UiEvent()
    data object RateUsClosed : UiEvent()
    data object RateAppSelected : UiEvent()
    data object RateInStoreSelected : UiEvent()
    /**
     * The url may be null, and null still takes part in equality: two OpenLink(null) events are
     * equal.
     */
    data class OpenLink(val url: String?) : UiEvent()
    data object FeedbackClosed : UiEvent()
    data object WebsiteSelected : UiEvent()
    data object ReleaseAdvertisement : UiEvent()

    /**
     * Abstract with a protected constructor, so it exists only through subclasses, which may be
     * declared outside this file because TextAction itself is not sealed.
     */
    abstract class TextAction protected constructor(): UiEvent() {
        /**
         * Each subclass must supply this text; TextAction defines no equals of its own, so
         * equality depends on what each subclass declares.
         */
        abstract val label: String
    }
}
