package text.slider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.yandex.div.internal.widget.slider.SliderTextStyle

internal class TextLabelRenderer(private val textStyle: SliderTextStyle) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = textStyle.fontSize
        color = textStyle.textColor
        typeface = textStyle.fontWeight
        style = Paint.Style.FILL
    }

    private var text: String? = null
    private val bounds = Rect()

    private var halfWidth = 0f
    private var halfHeight = 0f

    /**
     * x and y mark the label's centre. The baseline is moved down by half the glyph height, then
     * shifted by offsetX and offsetY.
     */
    fun draw(canvas: Canvas, x: Float, y: Float) {
        text?.let {
            canvas.drawText(
                it,
                x - halfWidth + textStyle.offsetX,
                y + halfHeight + textStyle.offsetY,
                paint
            )
        }
    }

    fun setText(text: String?) {
        this.text = text
        paint.getTextBounds(this.text, 0, this.text?.length ?: 0, bounds)
        // The width comes from the advance (measureText) and the height from the glyph box, since
        // getTextBounds hugs the ink.
        halfWidth = paint.measureText(this.text) / 2f
        halfHeight = bounds.height() / 2f
    }
}
