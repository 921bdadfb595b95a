/*
 * Draws the covered text at textSize, while the measuring step depends on mode.
 */
package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

internal class TextSizeSpan(val textSize: Int, private val mode: Int) : MetricAffectingSpan(), ParagraphStyle {

    override fun updateDrawState(paint: TextPaint) {
        paint.textSize = textSize.toFloat()
    }

    override fun updateMeasureState(paint: TextPaint) {
        // Mode 0 sets the size, and any other mode stretches the glyphs instead, for example
        // textSize 20 over a paint size of 10 gives textScaleX 2.
        if (mode == 0) {
            paint.textSize = textSize.toFloat()
        } else {
            paint.textScaleX = textSize.toFloat() / paint.textSize
        }
    }
}
