// Stands in for Yandex Mobile Ads' interstitial (com.yandex.android:mobileads, not served): the ad
// is the "Ad" placeholder full screen, and it ends when the user dismisses it.
package com.yandex.mobile.ads.interstitial

import adplaceholder.showFullscreenAd
import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerRequest

interface InterstitialAdLoadListener {
    fun onAdLoaded(value: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

/**
 * The context is ignored here, whereas the Yandex SDK's loader needs it to request ads.
 */
class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(config: AdRequestConfiguration) {
        answerRequest(config.adUnitId) { error ->
            if (error != null) listener?.onAdFailedToLoad(error) else listener?.onAdLoaded(InterstitialAd())
        }
    }
}

class InterstitialAd internal constructor() {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val events = listener
        showFullscreenAd(
            activity,
            onShown = { events?.onAdShown(); events?.onAdImpression(null) },
            onFailed = { events?.onAdFailedToShow(AdError(it)) },
            onDismissed = { events?.onAdDismissed() },
        )
    }
}
