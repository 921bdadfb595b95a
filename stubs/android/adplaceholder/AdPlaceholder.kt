// Shared by the ad SDK stand-ins (Yandex Mobile Ads, Google Mobile Ads): the plain placeholder a
// loaded ad shows, inline or full screen.
package adplaceholder

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

internal fun adPlaceholder(context: Context): TextView = TextView(context).apply {
    text = "Ad"
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    setBackgroundColor(Color.DKGRAY)
}

/** Shows the placeholder full screen; [onDismissed] runs when the user closes it. */
internal fun showFullscreenAd(activity: Activity, onShown: () -> Unit, onFailed: (String) -> Unit, onDismissed: () -> Unit) {
    if (activity.isFinishing || activity.isDestroyed) {
        onFailed("Activity is not running")
        return
    }
    // Unlike an SDK ad, the ad here is a plain text dialog, shown at once with nothing loaded.
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog.setContentView(adPlaceholder(activity))
    dialog.setOnShowListener { onShown() }
    dialog.setOnDismissListener { onDismissed() }
    dialog.show()
}
