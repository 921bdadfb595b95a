/*
 * Reads ConnectivityManager on every call with nothing cached, so each answer reflects the system
 * state at that moment.
 */
package ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Asks the system whether the active network reaches the internet.
 */
class NetworkMonitor(private val context: Context) {
    fun isConnected(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no active network the capabilities lookup yields null, so that case also returns
        // false instead of throwing.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
