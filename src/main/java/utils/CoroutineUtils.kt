/*
 * Holds a single capability check that always returns true.
 */
package utils

object CoroutineUtils {
    /**
     * Whether a connection the engine reports as up may be shown as Connected; nothing here
     * restricts it.
     */
    fun isSupported(): Boolean = true
}
