/*
 * Declares the advertising calls the screens make. Banner outcomes come as AdState events, while
 * interstitial checks, loads and shows suspend. In advertModule this is provided by
 * AdvertInteractorAdapter.
 */
package app.ads

import android.view.ViewGroup
import advertising.AdState
import kotlinx.coroutines.flow.Flow

interface AdvertController {
    fun bannerEvents(): Flow<AdState>
    suspend fun fetchAdvert(placement: String)
    suspend fun shouldShowInterstitial(force: Boolean, ip: String?): Boolean
    fun release()
    suspend fun loadInterstitial()
    suspend fun startAdvert()
    suspend fun showInterstitial(): Boolean
    suspend fun loadBanner(container: ViewGroup, width: Int, height: Int)
    suspend fun hideAdvert()
    fun resetAdvert()
    suspend fun trackAdvert(event: String)
    suspend fun isInterstitialEnabled(): Boolean
}
