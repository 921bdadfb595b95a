/*
 * Shares a store or download link for the app through the system share sheet. shareApp picks the
 * link from the build type in the global config, puts it as plain text into an ACTION_SEND intent
 * and starts a chooser for it.
 */
package share.app

import android.content.Context
import android.content.Intent
import app.urls.SiteUrls
import config.GlobalConfig
import com.vpnapp.globalconfig.build.FlavorBuildType
import resources.AppStrings
import sharing.ShareSource

class ShareAppHandler(
    private val context: Context,
    private val globalConfig: GlobalConfig,
) : ShareSource {

    /**
     * isoCode is used only by the FREE_APK branch; every other branch ignores it.
     */
    private fun buildStoreLink(isoCode: String): String {
        return when (globalConfig.buildConfig.buildType) {
            FlavorBuildType.FREE_APK,
            -> SiteUrls.downloadUrl(isoCode)

            // The Play link is built from the running package name rather than a fixed id.
            FlavorBuildType.PLAY_MARKET ->
                "https://play.google.com/store/apps/details?id=${context.packageName}"

            FlavorBuildType.AMAZON -> "amzn://apps/android?asin=YOUR_ASIN"
            FlavorBuildType.HUAWEI -> "https://appgallery.huawei.com/app/YOUR_APPGALLERY_ID"
        }
    }

    override fun shareApp(isoCode: String) {
        val url = buildStoreLink(isoCode)

        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }

        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application, where Android otherwise throws; setFlags replaces any flags already on the
        // chooser intent.
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(AppStrings.shareTitle),
            ).apply { setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
        )
    }
}
