package app.network2

import android.os.Build

/**
 * Builds a device-specific User Agent string from the OS version, device brand, model and app version.
 */
internal fun buildUserAgent(
    versionName: String
): String =
    String.format(
        "Android %s/%s %s/%s",
        Build.VERSION.RELEASE,
        Build.BRAND,
        Build.MODEL,
        versionName
    )
        .replace(Regex("[^\\x00-\\x7F]"), "") // replace all non-ASCII characters with empty string
