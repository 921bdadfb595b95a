// Stands in for Yandex Mobile Ads (com.yandex.android:mobileads, not on Maven Central): SDK set-up,
// requests and errors. Requests are answered on the main thread; one without an ad unit ID fails
// as an invalid request, any other is filled with the plain placeholder.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        // Only posts the callback; the Yandex SDK initializes itself before calling it.
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }

    /**
     * These three setters drop their flag; the Yandex SDK keeps each one for its ad requests.
     */
    @JvmStatic
    fun setUserConsent(consent: Boolean) {}

    @JvmStatic
    fun setLocationConsent(consent: Boolean) {}

    @JvmStatic
    fun setAgeRestrictedUser(ageRestricted: Boolean) {}
}

interface InitializationListener {
    fun onInitializationCompleted()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String, val adUnitId: String?) {
    companion object {
        const val INVALID_REQUEST = 2
    }
}

class AdError(val description: String)

class ImpressionData(val rawData: String)

/** Answers a request for [adUnitId] on the main thread: an error, or null when it is filled. */
internal fun answerRequest(adUnitId: String?, answer: (AdRequestError?) -> Unit) {
    val error = if (adUnitId.isNullOrBlank()) {
        AdRequestError(AdRequestError.INVALID_REQUEST, "Invalid request: no ad unit ID", adUnitId)
    } else null
    Handler(Looper.getMainLooper()).post { answer(error) }
}
