/*
 * Supplies the device data source: a constant identifier and a JSON object encoded as Base64.
 */
package app.device

import android.content.Context
import org.json.JSONObject
import java.util.Base64
import traffic.DeviceInfoSource

/**
 * One shared stateless instance serves as the DeviceInfoSource.
 */
object DeviceInfoProvider : DeviceInfoSource {
    /**
     * Returns the same constant text on every call.
     */
    override fun getDeviceId(): String {
        return buildString {
            append("YOUR_APP_ID")
        }
    }

    override fun getEncodedInfo(context: Context): String {
        val deviceInfo = JSONObject()
        val encoder = Base64.getEncoder()
        // Encodes the JSON text's UTF-8 bytes with the standard Base64 alphabet, padded and
        // without line breaks.
        return encoder.encodeToString(deviceInfo.toString().toByteArray())
    }
}
