/*
 * Central app config from which other code reads API, CDN, geolocation and Telegraph addresses,
 * the two keys, connection timing and the build type. Several property pairs read the same
 * provider; for example, apiUrl and domainApi both return urlProvider.url. Only code in the same
 * module can construct it, and the build type defaults to PLAY_MARKET.
 */
package config

import app.connection2.ConnectionParams
import com.vpnapp.globalconfig.build.FlavorBuildType
import config.creepy.CreepyConfig
import config.creepy.CreepyTelegraphConfig
import urls.CdnUrlProvider
import urls.GapiUrlProvider
import urls.TelegraphLinksParams
import urls.TelegraphUrlProvider
import urls.UrlProvider

/**
 * The app's own configuration: URLs and keys read from the providers on every access, so a value
 * saved by the debug panel or the Telegraph bootstrap takes effect on the next read.
 */
class GlobalConfig internal constructor(
    private val urlProvider: UrlProvider,
    private val gapiUrlProvider: GapiUrlProvider,
    private val cdnUrlProvider: CdnUrlProvider,
    private val telegraphUrlProvider: TelegraphUrlProvider,
    private val telegraphLinksParams: TelegraphLinksParams,
    private val creepyConfig: CreepyConfig,
    private val creepyTelegraphConfig: CreepyTelegraphConfig,
    private val connectionParams: ConnectionParams,
    val appInfo: AppInfo,
    val buildConfig: BuildInfo = BuildInfo(FlavorBuildType.PLAY_MARKET),
) {
    /**
     * userAgent defaults to the version string when it is not given.
     */
    class AppInfo(val version: String, val userAgent: String = version)

    class BuildInfo(val buildType: FlavorBuildType)

    val apiUrl: String get() = urlProvider.url
    val domainApi: String get() = urlProvider.url
    val baseUrl: String get() = cdnUrlProvider.url
    val domainCdn: String get() = cdnUrlProvider.url
    val geolocationUrl: String get() = gapiUrlProvider.url
    val domainGeolocation: String get() = gapiUrlProvider.url
    val telegraphUrl: String get() = telegraphUrlProvider.url
    val domainTelegraph: String get() = telegraphUrlProvider.url
    /**
     * A null useTelegraphLinks counts as false.
     */
    val useTelegraphLinks: Boolean get() = telegraphLinksParams.useTelegraphLinks == true
    val encryptionKey: String get() = creepyConfig.getCreepyKey()
    val telegraphKey: String get() = creepyTelegraphConfig.getTelegraphKey()
    /**
     * A missing duration gives 0; connectionTimeLimit returns the same value.
     */
    val connectDuration: Long get() = connectionParams.getConnectionDuration() ?: 0L
    val connectionTimeLimit: Long get() = connectDuration
    /**
     * Computed once at construction: 10 * 60 * 1000 = 600000 ms, ten minutes, the same value
     * refreshIntervalMillis returns.
     */
    val locationCacheTimeout: Long = 10 * 60 * 1000L

    fun getBuildInfo(): BuildInfo = buildConfig

    fun refreshIntervalMillis(): Long = 10 * 60 * 1000L

    /**
     * 60 * 60 * 1000 = 3600000 ms, one hour.
     */
    fun getCheckIntervalMillis(): Long = 60 * 60 * 1000L
}
