/*
 * Sets the height of lines covered by the span to lineHeight and adds topOffset above the line
 * where the span begins. chooseHeight runs once per line: on the first line at or after the span
 * start it saves the font metrics, on later lines it restores them before changing them, and a
 * line containing a newline clears that state so the next paragraph saves fresh metrics.
 */
package text.spans

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

internal class CustomLineHeightSpan(
    private val topOffset: Int,
    private val lineHeight: Int,
    private val fallbackLineHeight: Int
) : LineHeightSpan {

    /**
     * Saved metrics stay -1 until the first saveMetrics call.
     */
    private var insideSpan: Boolean = false
    private var insideSpanTop: Int = -1
    private var insideSpanAscent: Int = -1
    private var insideSpanDescent: Int = -1
    private var insideSpanBottom: Int = -1

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt) {
        // Without Spanned there are no span positions, so the metrics are left unchanged.
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        when {
            // Restoring the saved metrics first means each line is scaled from the same starting
            // values, not from the previous line's result.
            insideSpan -> restoreMetrics(fm)
            start >= spanStart -> {
                insideSpan = true
                saveMetrics(fm)
            }
        }
        // Runs only when this line overlaps the span's range.
        if (spanStart <= end && start <= spanEnd) {
            when {
                // A line fully inside the span always gets lineHeight; a partly covered line gets
                // it only when lineHeight is greater than fallbackLineHeight.
                start >= spanStart && end <= spanEnd -> applyLineHeight(fm)
                lineHeight > fallbackLineHeight -> applyLineHeight(fm)
            }
        }
        // Only the line containing spanStart gets the top offset.
        if (start <= spanStart && spanStart <= end) {
            applyTopOffset(fm)
        }
        if (spanned.subSequence(start, end).toString().contains("\n")) {
            insideSpan = false
        }
    }

    private fun applyLineHeight(fontMetrics: Paint.FontMetricsInt) {
        if (lineHeight <= 0) {
            return
        }
        // Example: ascent -15 and descent 5 give 20; with lineHeight 30 the scale is 1.5, descent
        // becomes 8 (7.5 rounded), ascent 8 - 30 = -22, and top and bottom keep their old
        // distances from ascent and descent.
        val recommendedLineHeight = fontMetrics.descent - fontMetrics.ascent
        val topLineSpace = fontMetrics.top - fontMetrics.ascent
        val bottomLineSpace = fontMetrics.bottom - fontMetrics.descent
        if (recommendedLineHeight < 0) {
            return
        }
        val scale = (1f * lineHeight / recommendedLineHeight)
        fontMetrics.descent = (fontMetrics.descent * scale).roundToInt()
        fontMetrics.ascent = fontMetrics.descent - lineHeight
        fontMetrics.top = fontMetrics.ascent + topLineSpace
        fontMetrics.bottom = fontMetrics.descent + bottomLineSpace
    }

    private fun applyTopOffset(fontMetrics: Paint.FontMetricsInt) {
        // A zero or negative offset is ignored; a positive one moves top and ascent up, which adds
        // space above the line.
        if (topOffset <= 0) {
            return
        }
        fontMetrics.top -= topOffset
        fontMetrics.ascent -= topOffset
    }

    private fun restoreMetrics(fontMetrics: Paint.FontMetricsInt) {
        fontMetrics.top = insideSpanTop
        fontMetrics.ascent = insideSpanAscent
        fontMetrics.descent = insideSpanDescent
        fontMetrics.bottom = insideSpanBottom
    }

    private fun saveMetrics(fontMetrics: Paint.FontMetricsInt) {
        insideSpanTop = fontMetrics.top
        insideSpanAscent = fontMetrics.ascent
        insideSpanDescent = fontMetrics.descent
        insideSpanBottom = fontMetrics.bottom
    }
}
