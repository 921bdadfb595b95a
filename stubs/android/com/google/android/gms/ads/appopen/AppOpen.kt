// Stands in for Google Mobile Ads' app-open ad (play-services-ads, not served): the ad is the
// "Ad" placeholder full screen, and it ends when the user dismisses it.
package com.google.android.gms.ads.appopen

import adplaceholder.showFullscreenAd
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.answerRequest

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The SDK also reports impressions and clicks through its callback, but this stub reports only
     * shown, failed to show and dismissed.
     */
    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        showFullscreenAd(
            activity,
            onShown = { callback?.onAdShowedFullScreenContent() },
            onFailed = { callback?.onAdFailedToShowFullScreenContent(AdError(0, it, "com.google.android.gms.ads")) },
            onDismissed = { callback?.onAdDismissedFullScreenContent() },
        )
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            answerRequest(adUnitId) { error ->
                if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(AppOpenAd())
            }
        }
    }
}
