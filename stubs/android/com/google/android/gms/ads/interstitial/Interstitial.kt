// Stands in for Google Mobile Ads' interstitial (play-services-ads, not served): the ad is the
// "Ad" placeholder full screen, and it ends when the user dismisses it.
package com.google.android.gms.ads.interstitial

import adplaceholder.showFullscreenAd
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.answerRequest

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        showFullscreenAd(
            activity,
            onShown = { callback?.onAdShowedFullScreenContent() },
            onFailed = { callback?.onAdFailedToShowFullScreenContent(AdError(0, it, "com.google.android.gms.ads")) },
            onDismissed = { callback?.onAdDismissedFullScreenContent() },
        )
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            answerRequest(adUnitId) { error ->
                if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(InterstitialAd())
            }
        }
    }
}
