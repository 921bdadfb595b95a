/*
 * Maps a server load fraction to a signal-bar count from 1 to 3.
 */
package app.uikit.utils

/** Signal bars (of 3) for a server load between 0 and 1: the lower the load, the more bars. */
object LoadLevels {
    /**
     * The limits are exclusive: 0.4 already gives 2 bars and 0.7 gives 1.
     */
    fun toLevel(load: Double): Int = when {
        load < 0.4 -> 3
        load < 0.7 -> 2
        else -> 1
    }
}
