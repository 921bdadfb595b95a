/*
 * Holds a response body with two nullable strings, iv and value.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class BaseConfigResponse(
    val iv: String?,
    val value: String?,
)
