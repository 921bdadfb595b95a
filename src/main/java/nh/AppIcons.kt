/*
 * Gives the protected and time-left drawable ids constant names.
 */
package nh

import com.vpnapp.R

object AppIcons {
    const val protectedIcon = R.drawable.ic_protected
    const val timeLeftIcon = R.drawable.ic_time_left
}
