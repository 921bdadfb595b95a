/*
 * Tracks MainActivity through Android's activity lifecycle callbacks. The created, started,
 * resumed and paused events each store the activity if it is a MainActivity, and other activities
 * are ignored. The stopped, save-state and destroyed events leave the stored reference unchanged,
 * so it keeps the last MainActivity seen.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vpnapp.MainActivity

/** Remembers the last [MainActivity] seen in a lifecycle callback. */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Null until the first MainActivity callback arrives, and getCurrentActivity returns it as it
     * is.
     */
    private var currentActivity: Activity? = null

    fun getCurrentActivity() = currentActivity

    override fun onActivityPaused(activity: Activity) {
        if (activity is MainActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity){
        if (activity is MainActivity) {
            currentActivity = activity
        }

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            currentActivity = activity
        }

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            currentActivity = activity
        }

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
