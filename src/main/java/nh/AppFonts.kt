/*
 * Gives the timer font resource id a constant name.
 */
package nh

import com.vpnapp.R

object AppFonts {
    const val timer = R.font.timer
}
