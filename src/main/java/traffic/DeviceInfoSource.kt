/*
 * Contract for a device id and an encoded device info string that takes a Context.
 */
package traffic

import android.content.Context

interface DeviceInfoSource {
    fun getDeviceId(): String

    fun getEncodedInfo(context: Context): String
}
