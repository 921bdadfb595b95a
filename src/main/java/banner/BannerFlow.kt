/*
 * Polls for a banner in one coroutine of the supplied scope. Each attempt calls loadBanner,
 * suspends on action for the AdState and reports it to onEachResult. It then stops on a load or no
 * fill, or retries errors after delayMillis until maxAttempts is used up; cancelPolling ends any
 * run early.
 */
package banner

import android.util.Log
import android.view.ViewGroup

import advertising.AdState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BannerFlow(
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val maxAttempts: Int,
    private val loadBanner: suspend (ViewGroup, Int, Int) -> Unit,
    private val action: suspend () -> AdState,
) {
    /**
     * Handle of the current run: startPolling cancels the previous one before storing a new one,
     * and cancelPolling clears it.
     */
    private var job: Job? = null
    private val supervisor = SupervisorJob(scope.coroutineContext[Job])

    fun cancelPolling() {
        Log.d("BannerFlow", "🛑 Polling: Cancelled")
        // Cancelling during a delay or a suspended call ends the loop without calling onStop.
        job?.cancel()
        job = null
        supervisor.cancelChildren()
    }

    fun startPolling(
        viewGroup: ViewGroup,
        width: Int,
        height: Int,
        onEachResult: (AdState) -> Unit,
        onStop: () -> Unit
    ) {
        cancelPolling()
        Log.d("BannerFlow", "📢 Polling: Starting polling with maxAttempts = $maxAttempts and delay = ${delayMillis}ms")
        job = scope.launch {
            //first banner load delay
            delay(400)
            var attempts = 0
            // With maxAttempts of zero or less the body never runs, and onStop is never called.
            while (isActive && attempts < maxAttempts) {
                Log.d("BannerFlow", "🔁 Polling: Attempt #${attempts + 1} - loading banner...")
                loadBanner(viewGroup, width, height)
                Log.d("BannerFlow", "⏳ Polling: Waiting for banner result...")
                val result = action()
                Log.d("BannerFlow", "📥 Polling: Received result = $result")
                onEachResult(result)

                when (result) {
                    is AdState.BannerLoaded -> {
                        Log.d("BannerFlow", "✅ Polling: Banner loaded successfully, stopping polling.")
                        break
                    }

                    is AdState.BannerError -> {
                        // Only errors count toward the limit. With maxAttempts 3, errors on
                        // attempts 1 and 2 each wait delayMillis, and the third calls onStop
                        // without waiting; the loop condition then ends the run.
                        attempts++
                        if (attempts < maxAttempts) {
                            Log.d("BannerFlow", "⏱ Polling: Retrying in ${delayMillis}ms...")
                            delay(delayMillis)
                        } else {
                            Log.d("BannerFlow", "❌ Polling: Reached max attempts ($maxAttempts), calling onStop().")
                            onStop()
                        }
                    }

                    is AdState.BannerNoFill -> {
                        Log.d("BannerFlow", "🚫 Polling: Received critical error code NoFill, stopping.")
                        onStop()
                        break
                    }
                }
            }
        }
    }
}
