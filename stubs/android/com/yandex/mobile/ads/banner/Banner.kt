// Stands in for Yandex Mobile Ads' banner (com.yandex.android:mobileads, not served): a loaded
// banner shows the plain "Ad" placeholder at the requested size.
package com.yandex.mobile.ads.banner

import adplaceholder.adPlaceholder
import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerRequest

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is taken as maxHeight, while the SDK's inline size is adaptive, with the ad's
         * height at most that maximum.
         */
        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onImpression(impressionData: ImpressionData?)
    fun onLeftApplication()
    fun onReturnedToApplication()
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var adSize: BannerAdSize? = null
    private var adUnitId: String? = null
    private var listener: BannerAdEventListener? = null

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        // onAdClicked, onImpression, onLeftApplication and onReturnedToApplication are never
        // called here, while the SDK reports these events.
        answerRequest(adUnitId) { error ->
            if (error != null) return@answerRequest listener?.onAdFailedToLoad(error) ?: Unit
            val density = resources.displayMetrics.density
            val size = adSize
            removeAllViews()
            addView(adPlaceholder(context), size?.let {
                LayoutParams((it.width * density).toInt(), (it.height * density).toInt())
            } ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            listener?.onAdLoaded()
        }
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
