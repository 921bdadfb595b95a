/*
 * Declares the ad operations the app uses without tying them to one network. Banner outcomes
 * arrive on the state flow, while full-screen loads and shows report success as a Boolean.
 */
package advertising

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.flow.Flow

interface AdService {
    fun getAdStateFlow(): Flow<AdState>
    suspend fun initialize(): Boolean
    fun isInterstitialReady(): Boolean
    fun loadAppOpenAd(openAppKey: String, onResult: (Boolean) -> Unit)
    suspend fun showAppOpenAd(adUnitId: String): Boolean
    suspend fun loadInterstitialAd(context: Context, adUnitId: String): Boolean
    suspend fun showBanner(container: ViewGroup, heightDp: Int, widthDp: Int, adUnitId: String)
    fun destroyBanner()
    suspend fun showInterstitialAd(): Boolean
}
