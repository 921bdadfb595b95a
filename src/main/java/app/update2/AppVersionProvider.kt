/*
 * Reads the installed app's version name and strips build suffixes from it. It returns null when
 * the package lookup fails or when the version name is null.
 */
package app.update2

import android.app.Application
import android.content.pm.PackageManager

class AppVersionProvider(
    private val application: Application,
) {
    fun getVersionName(): String? {
        return try {
            // Each suffix is removed wherever it occurs, so "2.0_dev" gives "2.0".
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
                    ?.replace("_debug", "")
                    ?.replace("_dev", "")
                    ?.replace("_prod", "")
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

}
