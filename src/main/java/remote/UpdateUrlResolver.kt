/*
 * Compares dotted version strings part by part, and a non-numeric part counts as 0. For example,
 * "2.0" against "1.9.9" first differs at index 0, giving FORCE_UPDATE. "1.3" against "1.2.5" gives
 * UPDATE, and "1.2" against "1.2.1" gives null.
 */
package remote

import app.versions.UpdateType

object UpdateUrlResolver {
    /** A newer major number forces the update, any other newer version offers it; else null. */
    fun resolve(availableVersion: String?, currentVersion: String): String? {
        val available = availableVersion?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: return null
        val current = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val newer = available.indices.firstOrNull { available[it] != current.getOrElse(it) { 0 } }
            ?.takeIf { available[it] > current.getOrElse(it) { 0 } } ?: return null
        return if (newer == 0) UpdateType.FORCE_UPDATE else UpdateType.UPDATE
    }
}
