package traffic

import android.content.Context

interface TrafficCounter {
    fun getDeviceId(): String

    fun getEncodedInfo(context: Context): String
}
