// Stands in for DivKit's slider text style (com.yandex.div.internal.widget.slider.SliderTextStyle),
// which no registry serves: font size in px, typeface, x/y offset and text colour.
package com.yandex.div.internal.widget.slider

import android.graphics.Typeface

class SliderTextStyle(
    val fontSize: Float,
    val fontWeight: Typeface,
    val offsetX: Float,
    val offsetY: Float,
    val textColor: Int
)
