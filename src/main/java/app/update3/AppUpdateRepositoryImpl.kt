/*
 * Decides whether an app update is offered. When the last remote check falls within the configured
 * interval, it answers from the stored release info; otherwise it loads a remote payload, picks
 * the entry for the current build type, stores it and records the request time. checkForUpdate
 * ties together the preferences timestamp, the version storage and the remote loader. Both of its
 * paths return a pair: UpdateUrlResolver's result for the available version against the current
 * one, and the update URL. The storage written here is read back by the local path and by
 * getLocalVersionInfo.
 */
package app.update3

import domain.AppUpdateFeature
import app.payload.PayloadLoader
import app.update2.AppVersionProvider
import config.GlobalConfig
import com.vpnapp.globalconfig.build.FlavorBuildType
import entity.AppVersionInfo
import logging.AppLogger
import prefs.AppPreferences
import mapper.AppVersionMapper
import app.version.RemoteVersionResponse
import remote.UpdateUrlResolver
import versions.AppVersionStorage

class AppUpdateRepositoryImpl(
    private val appVersionForFeaturesStorage: AppVersionStorage,
    private val appVersionProvider: AppVersionProvider,
    private val globalConfig: GlobalConfig,
    private val payloadLoader: PayloadLoader,
    private val preferencesStorage: AppPreferences
) : AppUpdateFeature {

    override suspend fun getLocalVersionInfo(): AppVersionInfo? =
        AppVersionMapper.toLocalVersionInfo(appVersionForFeaturesStorage.loadVersion())

    override suspend fun checkForUpdate(): Pair<String?, String?> {
        val previousRequestTime = preferencesStorage.getLong(PREFERENCES_KEY_PREVIOUS_REQUEST_TIME)
        val currentVersionName: String = getCurrentVersionName()
        val currentTimeMillis = System.currentTimeMillis()
        // With an interval of 3,600,000 ms and a last request 1,000,000 ms ago, 1,000,000 <
        // 3,600,000, so the stored info is used and no network call is made.
        val checkedRecently = currentTimeMillis - previousRequestTime < globalConfig.getCheckIntervalMillis()
        // Checked recently: answer from the stored release info instead of the remote API
        if (checkedRecently) {
            val appVersionInfo = AppVersionMapper.toAppVersionInfo(appVersionForFeaturesStorage.loadVersion())
            AppLogger.log("App Version AVAILABLE (local) = ${appVersionInfo.getVersion()}")
            AppLogger.log("App Version CURRENT (local) = $currentVersionName")
            AppLogger.log("App Version URL (local) = ${appVersionInfo.getUrl()}")
            return Pair(
                UpdateUrlResolver.resolve(
                    availableVersion = appVersionInfo.getVersion(),
                    currentVersion = currentVersionName
                ),
                appVersionInfo.getUrl()
            )
        }

        // A null payload makes every value derived from it below null, except the store URLs that
        // are fixed by build type.
        val resultJson: RemoteVersionResponse? = payloadLoader.loadPayload()

        val buildType = globalConfig.getBuildInfo().buildType
        // Only FREE_APK and PLAY_MARKET read a version from the payload; HUAWEI and AMAZON always
        // pass a null available version to the resolver.
        val version = when (buildType) {
            FlavorBuildType.FREE_APK -> resultJson?.free
            FlavorBuildType.PLAY_MARKET -> resultJson?.playMarket
            FlavorBuildType.HUAWEI, FlavorBuildType.AMAZON -> null
        }

        // Store builds get a fixed store link; only FREE_APK falls through to the remote URL,
        // which may be null.
        val url = when (globalConfig.getBuildInfo().buildType) {
            FlavorBuildType.PLAY_MARKET -> "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER"
            FlavorBuildType.AMAZON -> "amzn://apps/android?asin=ASIN_PLACEHOLDER"
            FlavorBuildType.HUAWEI -> "https://appgallery.huawei.com/app/APP_ID_PLACEHOLDER"
            else -> version?.url
        }

        AppLogger.log("App Version URL (remote) = $url")
        AppLogger.log("App Version buildType (remote) = ${globalConfig.getBuildInfo().buildType}")
        AppLogger.log("App Version AVAILABLE (remote) = ${version?.version}")
        AppLogger.log("App Version CURRENT (remote) = $currentVersionName")

        val previousInfo = appVersionForFeaturesStorage.loadVersion()
        // Keeps the previously stored name and replaces version and URL with this check's results,
        // even when they are null.
        val currentInfo = AppVersionInfo(
            previousInfo?.name,
            version?.version,
            url
        )
        appVersionForFeaturesStorage.saveVersion(AppVersionMapper.toReleaseInfo(currentInfo))

        // Runs only after saveVersion returns, so if saving throws, the timestamp stays old and
        // the next call takes the remote path again. The value comes first and the key second.
        preferencesStorage.putLong(currentTimeMillis, PREFERENCES_KEY_PREVIOUS_REQUEST_TIME)

        return Pair(
            UpdateUrlResolver.resolve(
                availableVersion = version?.version,
                currentVersion = currentVersionName
            ),
            url
        )
    }

    override fun getCurrentVersionName(): String = appVersionProvider.getVersionName().orEmpty()

    override suspend fun saveAvailableVersion(version: String) {
        appVersionForFeaturesStorage.saveVersion(
            AppVersionMapper.toReleaseInfo(
                AppVersionInfo(
                    version,
                    appVersionForFeaturesStorage.loadVersion()?.url,
                    appVersionForFeaturesStorage.loadVersion()?.token
                )
            )
        )
    }

    /**
     * Preferences key that holds the time of the last remote check, read by the interval test and
     * written after each remote check.
     */
    private companion object {
        const val PREFERENCES_KEY_PREVIOUS_REQUEST_TIME = "AppUpdateRepositoryImpl.PREFERENCES_KEY_PREVIOUS_REQUEST_TIME"
    }

}
