/*
 * Serializable version reply with optional free and playMarket entries. Each entry holds a version
 * and a url, and missing fields decode as null.
 */
package app.version

import kotlinx.serialization.Serializable

@Serializable
data class RemoteVersionResponse(
    val free: Item? = null,
    val playMarket: Item? = null,
) {
    @Serializable
    data class Item(val version: String? = null, val url: String? = null)
}
