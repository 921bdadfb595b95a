/*
 * Backs the debug panel: state starts from GlobalConfig values, each edit event replaces one
 * field, and two actions touch AppPreferences directly. Save writes the seven edited values under
 * fixed keys; clear removes those same keys plus advert and cache keys. Both actions set loading
 * first, then on the main dispatcher wait one second, call setContent with the state unchanged and
 * navigate with FinishAffinity. Back simply forwards a back navigation command.
 */
package app.debugpanel

import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import config.GlobalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import prefs.AppPreferences
import app.state.StateWrapper

/**
 * Starts as Content holding empty defaults; init replaces them right away with GlobalConfig
 * values.
 */
class DebugPanelViewModel(
    private val globalConfig: GlobalConfig,
    private val preferencesStorage: AppPreferences,
) : BaseViewModel<DebugConfigState, DebugPanelEvent>(initialState = StateWrapper.Content(DebugConfigState())) {

    init {
        updateState {
            // connectDuration becomes text here so the field can hold partial input;
            // savePreferences parses it back.
            it.copy(
                domainApi = globalConfig.domainApi,
                domainGeolocation = globalConfig.domainGeolocation,
                domainCdn = globalConfig.domainCdn,
                domainTelegraph = globalConfig.domainTelegraph,
                encryptionKey = globalConfig.encryptionKey,
                useTelegraphLinks = globalConfig.useTelegraphLinks,
                connectDuration = globalConfig.connectDuration.toString(),
            )
        }
    }

    /**
     * Field events only change in-memory state; nothing reaches AppPreferences until
     * SavePreferences arrives.
     */
    override fun handleEvent(event: DebugPanelEvent) {
        when (event) {
            is DebugPanelEvent.DomainApi -> setDomainApi(event.value)
            is DebugPanelEvent.DomainCdn -> setDomainCdn(event.value)
            is DebugPanelEvent.UseTelegraphLinks -> setUseTelegraphLinks(event.value)
            is DebugPanelEvent.DomainGeolocation -> setDomainGeolocation(event.value)
            is DebugPanelEvent.DomainTelegraph -> setDomainTelegraph(event.value)
            is DebugPanelEvent.EncryptionKey -> setEncryptionKey(event.value)
            is DebugPanelEvent.ConnectDuration -> setConnectDuration(event.value)
            is DebugPanelEvent.ClearPreferences -> clearPreferences()
            is DebugPanelEvent.SavePreferences -> savePreferences()
            is DebugPanelEvent.Back -> navigate(NavigationCommand.Back)
        }
    }

    private fun clearPreferences() {
        setLoading()

        // Removals run synchronously on the calling thread, before the delayed coroutine is
        // launched.
        preferencesStorage.remove("AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV")
        preferencesStorage.remove("AdvertParamsProvider.KEY_ADVERT_COUNT")
        preferencesStorage.remove("AdvertParamsProvider.KEY_ADVERT_INTERVAL")
        preferencesStorage.remove("CacheConfigProvider.KEY_CACHE_DURATION")
        preferencesStorage.remove("ConnectionParamsProvider.KEY_CONNECTION_DURATION")
        preferencesStorage.remove("CreepyConfigParams.KEY_CREEPY")
        preferencesStorage.remove("CdnUrlProvider.KEY_URL")
        preferencesStorage.remove("GapiUrlProvider.KEY_URL")
        preferencesStorage.remove("TelegraphUrlProvider.KEY_URL")
        preferencesStorage.remove("UrlProvider.KEY_URL")
        preferencesStorage.remove("UseTelegraphLinksParamsProvider.KEY_CONDITION")

        launch(Dispatchers.Main) {
            delay(1_000)

            // The identity lambda leaves every field as it was before FinishAffinity is sent.
            setContent { it }
            navigate(NavigationCommand.FinishAffinity)
        }
    }

    private fun setUseTelegraphLinks(value: Boolean) {
        updateState { it.copy(useTelegraphLinks = value) }
    }

    private fun savePreferences() {
        setLoading()

        // The snapshot is taken once, so all seven writes below use the same field values.
        val state = state.value.value

        // AppPreferences takes the value first and the key second in each put call.
        preferencesStorage.putString(state.encryptionKey, "CreepyConfigParams.KEY_CREEPY")
        preferencesStorage.putString(state.domainCdn, "CdnUrlProvider.KEY_URL")
        preferencesStorage.putString(state.domainGeolocation, "GapiUrlProvider.KEY_URL")
        preferencesStorage.putString(state.domainTelegraph, "TelegraphUrlProvider.KEY_URL")
        preferencesStorage.putBoolean(state.useTelegraphLinks, "UseTelegraphLinksParamsProvider.KEY_CONDITION")
        preferencesStorage.putString(state.domainApi, "UrlProvider.KEY_URL")
        // Unparseable text falls back to the configured duration: "45" stores 45, while "" or
        // "4.5" yields null and stores globalConfig.connectDuration.
        preferencesStorage.putLong(
            state.connectDuration.toLongOrNull() ?: globalConfig.connectDuration,
            "ConnectionParamsProvider.KEY_CONNECTION_DURATION",
        )

        // Same one-second pause as clearPreferences, then the same setContent and FinishAffinity
        // sequence.
        launch(Dispatchers.Main) {
            delay(1_000)

            setContent { it }
            navigate(NavigationCommand.FinishAffinity)
        }
    }

    /**
     * Stored unvalidated so any typed text survives until save.
     */
    private fun setConnectDuration(value: String) {
        updateState { it.copy(connectDuration = value) }
    }

    private fun setDomainApi(value: String) {
        updateState { it.copy(domainApi = value) }
    }

    private fun setDomainCdn(value: String) {
        updateState { it.copy(domainCdn = value) }
    }

    private fun setDomainGeolocation(value: String) {
        updateState { it.copy(domainGeolocation = value) }
    }

    private fun setDomainTelegraph(value: String) {
        updateState { it.copy(domainTelegraph = value) }
    }

    private fun setEncryptionKey(value: String) {
        updateState { it.copy(encryptionKey = value) }
    }
}
