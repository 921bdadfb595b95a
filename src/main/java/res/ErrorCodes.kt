/*
 * @JvmField exposes NO_ERROR to Java as a plain static field.
 */
package res

import com.vpnapp.R

/**
 * VpnProfile.checkProfile answers with a string resource; this one means the profile is usable.
 */
object ErrorCodes {
    @JvmField
    val NO_ERROR = R.string.no_error_found
}
