/*
 * Copies the domains fetched through TelegraphAccount into AppPreferences, but only when
 * GlobalConfig enables Telegraph links.
 */
package service.impl

import app.telegraph2.TelegraphAccount
import config.GlobalConfig
import prefs.AppPreferences
import service.Service

/**
 * Runs the Telegraph bootstrap and saves each verified domain under the key its URL provider
 * reads; a domain that failed its check leaves the stored one in place.
 */
class ServiceImpl(
    private val telegraphAccount: TelegraphAccount,
    private val globalConfig: GlobalConfig,
    private val preferencesStorage: AppPreferences,
) : Service {
    override suspend fun load() {
        // With the flag off nothing is fetched, and all three stored domains stay as they were.
        if (!globalConfig.useTelegraphLinks) return
        val domains = telegraphAccount.load()
        domains.domainApi?.let { preferencesStorage.putString(it, "UrlProvider.KEY_URL") }
        domains.domainCdn?.let { preferencesStorage.putString(it, "CdnUrlProvider.KEY_URL") }
        domains.domainGapi?.let { preferencesStorage.putString(it, "GapiUrlProvider.KEY_URL") }
    }
}
