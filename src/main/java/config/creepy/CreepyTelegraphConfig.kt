/*
 * Reads the telegraph key from app preferences under its own preference name, falling back to the
 * built-in value getDefaultTelegraphKey returns.
 */
package config.creepy

import prefs.AppPreferences

class CreepyTelegraphConfig(private val preferencesStorage: AppPreferences) {

    fun getTelegraphKey(): String =
        preferencesStorage.getStringWithDefault("CreepyConfigParams.KEY_CREEPY_TELEGRAPH", "lNPQHj5MS7Z81ocu4r3Iq6hQFPu0EcLRAcejIOFfRGg=")

    fun getDefaultTelegraphKey(): String = "lNPQHj5MS7Z81ocu4r3Iq6hQFPu0EcLRAcejIOFfRGg="

    companion object
}
