/*
 * Wraps one private SharedPreferences file with typed put, get and remove calls for strings,
 * booleans, ints and longs. Each writer takes the value before the key. Each writer saves with
 * apply(), so a read right afterwards sees the new value in memory while the disk write may still
 * be pending.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)

    fun putString(value: String, key: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A missing key and a stored null both give an empty string.
     */
    fun getString(key: String): String {
        return prefs.getString(key, "") ?: ""
    }

    fun getStringWithDefault(key: String, default: String): String {
        return prefs.getString(key, default) ?: default
    }

    fun putBoolean(value: Boolean, key: String) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as false, and getInt and getLong likewise fall back to zero.
     */
    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun getBooleanWithDefault(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun getIntWithDefault(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getLong(key: String): Long {
        return prefs.getLong(key, 0L)
    }

    fun getLongWithDefault(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {

    }
}
