/*
 * Reads a boolean flag from preferences under a fixed key, passing true as the default.
 * defaultUseTelegraphLinks exposes that same default separately.
 */
package urls

import prefs.AppPreferences

class TelegraphLinksParams(private val preferencesStorage: AppPreferences) {

    companion object {
        private const val KEY_CONDITION = "UseTelegraphLinksParamsProvider.KEY_CONDITION"
        private const val DEFAULT_CONDITION = true
    }

    val useTelegraphLinks: Boolean?
        get() = preferencesStorage.getBooleanWithDefault(KEY_CONDITION, DEFAULT_CONDITION)

    val defaultUseTelegraphLinks: Boolean?
        get() = DEFAULT_CONDITION
}
