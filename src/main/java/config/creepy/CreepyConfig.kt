/*
 * Reads the creepy key from app preferences, falling back to the same built-in value that
 * getDefaultCreepyKey returns.
 */
package config.creepy

import prefs.AppPreferences

class CreepyConfig(private val preferencesStorage: AppPreferences) {

    fun getCreepyKey(): String =
        preferencesStorage.getStringWithDefault("CreepyConfigParams.KEY_CREEPY", "JxtTg4j9jCzlIgTiJhZiVowjn6OxDYZ2kZ+PTk0Fuw0=")

    fun getDefaultCreepyKey(): String = "JxtTg4j9jCzlIgTiJhZiVowjn6OxDYZ2kZ+PTk0Fuw0="

    companion object
}
