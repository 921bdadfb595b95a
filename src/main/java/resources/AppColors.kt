/*
 * Gathers color resource ids under short names for the accent, the text, the card background, the
 * protected status and the time-left display.
 */
package resources

import com.vpnapp.R

object AppColors {
    const val accent = R.color.accent
    const val onAccent = R.color.on_accent
    const val textPrimary = R.color.text_primary
    const val cardBackground = R.color.card_background
    const val protectedText = R.color.protected_text
    const val protectedIcon = R.color.protected_icon
    const val timeLeft = R.color.time_left
}
