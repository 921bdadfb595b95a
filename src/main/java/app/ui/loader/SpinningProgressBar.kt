/*
 * Draws a looping loading spinner on a canvas, with a grey ring of rounded bars and a brighter
 * trail that moves around it. An infinite transition drives a value from 0 to 8, and the drawing
 * code truncates it to a step index. Each frame places one bar at the right edge, then rotates
 * copies of it around the centre. The highlighted bars are drawn after the grey ring, so they
 * paint over it.
 */
package app.ui.loader

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.colorResource
import com.vpnapp.R
import kotlin.math.min

@Composable
fun SpinningProgressBar(modifier: Modifier = Modifier) {
    val activeColor = colorResource(id = R.color.spinner_active)

    val rotation = rememberInfiniteTransition(label = "")
    // Runs linearly from 0 to 8 every 960 ms, so `angle.toInt()` moves one step every 120 ms, and
    // each step is one 45-degree bar.
    val angle by rotation.animateFloat(
        initialValue = 0.0f,
        targetValue = 8.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 960, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "",
    )

    Canvas(
        modifier =
            modifier
                .size(SpinnerDefaults.size()),
    ) {
        val spinnerSize = Offset(
            x = size.width,
            y = size.height,
        )

        // The bar length is 30% of the width and its thickness is 1/12 of the height. For a 48 px
        // canvas this gives 14.4 × 4 px.
        val lineWidth = spinnerSize.x * .3f
        val lineHeight = spinnerSize.y / 12
        val lineSize = Size(lineWidth, lineHeight)

        // Half of the shorter side makes both ends fully round. For a 14.4 × 4 bar the radius is
        // 2.
        val cornerRadius = CornerRadius(min(lineWidth, lineHeight) / 2f)

        // Puts the bar flush against the right edge and centres it vertically, so rotating it
        // about the centre fans it out into the ring. For 48 px the bar starts at (33.6, 22).
        val lineStartX = spinnerSize.x - lineSize.width
        val lineStartY = (spinnerSize.y - lineHeight) / 2f
        val lineStart = Offset(
            x = lineStartX,
            y = lineStartY,
        )

        // Gives 45 degrees, so there are eight bar positions around the circle.
        val lineWidthInDegrees = 360 / 8

        // Base ring of lines, drawn at every step from 0 to 360 degrees inclusive.
        for (degrees in 0..360 step lineWidthInDegrees) {
            rotate(
                degrees = degrees.toFloat(),
                pivot = spinnerSize / 2.0f,
            ) {
                drawRoundRect(
                    color = Color.LightGray,
                    topLeft = lineStart,
                    size = lineSize,
                    cornerRadius = cornerRadius,
                )
            }
        }

        // Highlighted lines trailing the animated position with increasing opacity.
        for (index in 1 until 5) {
            // Places the trail one to four positions ahead of the current step. For step 3 the
            // bars sit at 180, 225, 270 and 315 degrees.
            rotate(
                degrees = (angle.toInt() + index) * lineWidthInDegrees.toFloat(),
                pivot = spinnerSize / 2.0f,
            ) {
                // Sets alpha to 0.4, 0.6, 0.8 and 1.0 as the index rises, so the leading bar is
                // fully opaque.
                val lineColor = activeColor.copy(
                    alpha = (0.2f + index * 0.2f).coerceIn(0.0f, 1.0f),
                )

                drawRoundRect(
                    color = lineColor,
                    topLeft = lineStart,
                    size = lineSize,
                    cornerRadius = cornerRadius,
                )
            }
        }
    }
}
