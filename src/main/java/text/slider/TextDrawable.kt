/*
 * Draws one text label centred in the drawable's bounds by passing the bounds centre to a
 * TextLabelRenderer; setText updates the renderer and calls invalidateSelf so the new text is
 * drawn. Alpha and colour filter calls are ignored.
 */
package text.slider

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.yandex.div.internal.widget.slider.SliderTextStyle
import kotlin.math.abs

internal class TextDrawable(
    private val textStyle: SliderTextStyle
) : Drawable() {

    /**
     * A float copy of getBounds(), refreshed on each draw, which getIntrinsicWidth also reads.
     */
    private val bounds = RectF()
    private var renderer = TextLabelRenderer(textStyle)

    fun setText(text: String) {
        renderer.setText(text)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        renderer.draw(canvas, bounds.centerX(), bounds.centerY())
    }

    override fun setAlpha(alpha: Int) {
        // nothing to do
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // nothing to do
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * For example, fontSize 12f and offsetY -3f give an intrinsic height of 15.
     */
    override fun getIntrinsicHeight(): Int = (textStyle.fontSize + abs(textStyle.offsetY)).toInt()

    /**
     * Reads the bounds from the last draw, so it is 0 plus abs(offsetX) until the first draw.
     */
    override fun getIntrinsicWidth(): Int = (bounds.width() + abs(textStyle.offsetX)).toInt()
}
