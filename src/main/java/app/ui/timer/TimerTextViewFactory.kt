/*
 * Builds the Android TextView that shows the timer text, setting its size, font, accent color and
 * layer type.
 */
package app.ui.timer

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import resources.AppColors
import nh.AppFonts

/**
 * Creates the TextView that displays the timer, drawn with a software layer.
 */
internal class TimerTextViewFactory : (Context) -> AppCompatTextView {

    companion object {
        /**
         * One shared instance, so every AndroidView is given the same factory object.
         */
        val factory = TimerTextViewFactory()
    }

    override fun invoke(context: Context): AppCompatTextView {
        return AppCompatTextView(context).apply {
            // The textSize setter goes through setTextSize(float), which reads 24 as scaled
            // pixels, so it follows the user's font scale.
            textSize = 24f
            typeface = ResourcesCompat.getFont(context, AppFonts.timer)
            setTextColor(ContextCompat.getColor(context, AppColors.accent))
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
