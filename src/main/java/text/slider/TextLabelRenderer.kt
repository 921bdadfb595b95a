package text.slider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.yandex.div.internal.widget.slider.b_2

internal class TextLabelRenderer(private val textStyle: b_2) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = textStyle.a()
        color = textStyle.e()
        typeface = textStyle.b()
        style = Paint.Style.FILL
    }

    private var text: String? = null
    private val bounds = Rect()

    private var halfWidth = 0f
    private var halfHeight = 0f

    /**
     * x and y mark the label's centre. The baseline is moved down by half the glyph height, then
     * shifted by c() and d().
     */
    fun draw(canvas: Canvas, x: Float, y: Float) {
        text?.let {
            canvas.drawText(
                it,
                x - halfWidth + textStyle.c(),
                y + halfHeight + textStyle.d(),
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
