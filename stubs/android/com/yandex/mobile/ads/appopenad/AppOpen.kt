// Stands in for Yandex Mobile Ads' app-open ad (com.yandex.android:mobileads, not served): the ad
// is the "Ad" placeholder full screen, and it ends when the user dismisses it.
package com.yandex.mobile.ads.appopenad

import adplaceholder.showFullscreenAd
import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerRequest

interface AppOpenAdLoadListener {
    fun onAdLoaded(value: AppOpenAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(config: AdRequestConfiguration) {
        answerRequest(config.adUnitId) { error ->
            if (error != null) listener?.onAdFailedToLoad(error) else listener?.onAdLoaded(AppOpenAd())
        }
    }
}

class AppOpenAd internal constructor() {
    private var listener: AppOpenAdEventListener? = null

    fun setAdEventListener(listener: AppOpenAdEventListener?) {
        this.listener = listener
    }

    /**
     * The stub never calls onAdClicked, since the placeholder takes no taps, while the SDK calls
     * it when the ad is tapped.
     */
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
