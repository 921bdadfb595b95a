/*
 * Sets the given font feature settings string on the paint both when measuring and when drawing,
 * so measured widths match the drawn glyphs.
 */
package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class FontFeatureSpan(private val settings: String) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = settings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = settings
    }
}
