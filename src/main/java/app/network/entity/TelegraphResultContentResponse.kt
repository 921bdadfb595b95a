/*
 * One content node of a page result, read by kotlinx.serialization; tag and children may be null.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegraphResultContentResponse(
    @SerialName(value = "tag")
    val tag: String?,
    @SerialName(value = "children")
    val children: List<String>?,
)
