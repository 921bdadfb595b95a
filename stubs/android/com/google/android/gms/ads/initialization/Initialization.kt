// Stands in for Google Mobile Ads' initialization callback types (play-services-ads, not served).
package com.google.android.gms.ads.initialization

/**
 * Empty here, while the SDK's status also maps each adapter to its state.
 */
interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
