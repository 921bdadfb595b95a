/*
 * Character style that draws the covered text with a shadow layer taken from ShadowParams; it
 * changes drawing only, not measurement.
 */
package text.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

internal class ShadowSpan(private val shadow: ShadowParams) : CharacterStyle() {

    internal data class ShadowParams(
        val offsetX: Float,
        val offsetY: Float,
        val radius: Float,
        val color: Int
    )

    override fun updateDrawState(paint: TextPaint?) {
        paint?.setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color)
    }
}
