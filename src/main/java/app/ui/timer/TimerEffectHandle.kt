/*
 * Returned from the timer's DisposableEffect; disposal calls stopTimer, then finish.
 */
package app.ui.timer

import androidx.compose.runtime.DisposableEffectResult

internal class TimerEffectHandle(
    private val stopTimer: () -> Unit, private val finish: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        stopTimer()
        finish()
    }
}
