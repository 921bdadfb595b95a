package app.uikit.utils

/**
 * Window height information
 */
sealed class HeightInfo {
    /**
     * Compact height
     */
    data object Compact : HeightInfo()

    /**
     * Medium height
     */
    data object Medium : HeightInfo()

    /**
     * Expanded height
     */
    data object Expanded : HeightInfo()
}
