/*
 * Request body where only detail may be null, and the groups and reasons lists may be empty.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class GaltaZaRequest(
    val source: String,
    val country: String,
    val detail: String?,
    val locale: String,
    val domain: String,
    val groups: List<String>,
    val reasons: List<String>,
)
