// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, whose ads API part is
// not on Maven Central): set-up, banner view, requests and errors. Requests are answered on the
// main thread; one without an ad unit ID fails as an invalid request, any other is filled with the
// plain "Ad" placeholder.
package com.google.android.gms.ads

import adplaceholder.adPlaceholder
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Reports completion on a later main-loop turn with an empty status, while the SDK's
        // status lists each adapter's state.
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdSize(val width: Int, val height: Int)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}

class AdView(context: Context) : FrameLayout(context) {
    private var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        answerRequest(adUnitId) { error ->
            if (error != null) return@answerRequest adListener?.onAdFailedToLoad(error) ?: Unit
            val density = resources.displayMetrics.density
            // Without setAdSize, this stub falls back to 320 by 50, while the SDK's AdView needs a
            // size set before loadAd.
            val size = adSize ?: AdSize(320, 50)
            removeAllViews()
            addView(adPlaceholder(context), LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        adListener = null
        removeAllViews()
    }
}

/** Answers a request for [adUnitId] on the main thread: an error, or null when it is filled. */
internal fun answerRequest(adUnitId: String?, answer: (LoadAdError?) -> Unit) {
    val error = if (adUnitId.isNullOrBlank()) {
        LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit ID", "com.google.android.gms.ads")
    } else null
    Handler(Looper.getMainLooper()).post { answer(error) }
}
