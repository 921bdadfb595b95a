/*
 * Compile-time advertising flag, set to true here.
 */
package com.vpnapp

object BuildConfig {
    const val ADVERT_ENABLED = true
}
