// Stands in for DivKit's slider text style (com.yandex.div.internal.widget.slider.SliderTextStyle,
// shrunk name b_2), which no registry serves: a = font size in px, b = typeface, c/d = x/y offset,
// e = text colour.
package com.yandex.div.internal.widget.slider

import android.graphics.Typeface

class b_2(
    private val fontSize: Float,
    private val fontWeight: Typeface,
    private val offsetX: Float,
    private val offsetY: Float,
    private val textColor: Int
) {
    fun a(): Float = fontSize
    fun b(): Typeface = fontWeight
    fun c(): Float = offsetX
    fun d(): Float = offsetY
    fun e(): Int = textColor
}
