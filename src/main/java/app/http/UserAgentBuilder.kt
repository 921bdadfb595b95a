package app.http

import android.os.Build

/**
 * Builds a User-Agent string from Android device information, stripping
 * non-ASCII characters.
 */
fun buildUserAgent(versionName: String): String {
    val androidVersion = Build.VERSION.RELEASE
    val brand = Build.BRAND
    val model = Build.MODEL
    val raw = "Android $androidVersion/$brand $model/$versionName"
    // Drops every character above 0x7F, so a model name "Café" becomes "Caf".
    return Regex("[^\\x00-\\x7F]").replace(raw, "")
}
