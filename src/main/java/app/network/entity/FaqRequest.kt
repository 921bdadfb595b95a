/*
 * Request body of five required strings, each encoded under its property name.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class FaqRequest(
    val name: String,
    val email: String,
    val description: String,
    val subject: String,
    val platform: String,
)
