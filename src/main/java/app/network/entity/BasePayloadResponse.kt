/*
 * Holds a response body with one nullable string, payload.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class BasePayloadResponse(
    val payload: String?,
)
