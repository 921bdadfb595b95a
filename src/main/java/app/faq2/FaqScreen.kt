/*
 * Renders the FAQ screen. It gets a FaqViewModel from Koin and lets BaseComposeScreen supply the
 * current state and an action sender. It passes both, along with the question list and an orange
 * radial gradient, to FAQScreenContent.
 */
package app.faq2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.getViewModel

@Composable
fun FaqScreen(
    navController: NavController
) {
    val vm: FaqViewModel = getViewModel()

    BaseComposeScreen(navController, vm) { state, send -> BoxWithConstraints {

        // Blending black over Orange500 gives opaque shades: 50% black near the centre fading to
        // 20% black outward. The radius equals the container's maximum width in pixels.
        val gradientBg = Brush.radialGradient(
            0.1f to Color.Black.copy(alpha = .5f).compositeOver(Orange500),
            0.8f to Color.Black.copy(alpha = .2f).compositeOver(Orange500),
            radius = this.constraints.maxWidth.toFloat()
        )

        FAQScreenContent(
            state = state.value,
            sendAction = send,
            backgroundBrush = gradientBg,
            questionList = state.value.questions,
        )
    }
    }


}
