/*
 * Puts the emulated device online before the app is used: the active network in the
 * ConnectivityManager shadow gets a capability set holding INTERNET, which the app's connectivity
 * checks read.
 */
package com.vpnapp

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app as StubbedVpnApplication starts it (registry, Koin, backend stand-in), with the network online. */
object AppWiring {
    fun wire(app: Application) {
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
    }
}
