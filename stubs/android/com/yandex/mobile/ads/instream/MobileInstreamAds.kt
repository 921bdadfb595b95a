// Stands in for Yandex Mobile Ads' in-stream settings (com.yandex.android:mobileads, not served).
package com.yandex.mobile.ads.instream

object MobileInstreamAds {
    /**
     * Ignores the flag, which in the Yandex SDK turns ad group preloading on or off.
     */
    @JvmStatic
    fun setAdGroupPreloading(enabled: Boolean) {}
}
