/*
 * Page result read by kotlinx.serialization, each property bound to the JSON key of its name;
 * content must be a list, but its entries and every other field may be null.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegraphResultResponse(
    @SerialName(value = "path")
    val path: String?,
    @SerialName(value = "title")
    val title: String?,
    @SerialName(value = "description")
    val description: String?,
    @SerialName(value = "content")
    val content: List<TelegraphResultContentResponse?>,
    @SerialName(value = "views")
    val views: Int?,
)
