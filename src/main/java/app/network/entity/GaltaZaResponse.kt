/*
 * Models a group decoded with kotlinx.serialization: a numeric id, a title and a list of reason
 * entries, each pairing an id with text.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes as null rather than failing.
 */
@Serializable
@SerialName("com.vpnapp.network.client.entity.GaltaZaResponse")
public data class GaltaZaResponse(
  @SerialName("group-id")
  public val groupId: Int? = null,
  @SerialName("group-reasons")
  public val groupReasons: List<GroupReasonResponse>? = null,
  @SerialName("group-title")
  public val groupTitle: String? = null
) {
  @Serializable
  @SerialName("com.vpnapp.network.client.entity.GaltaZaResponse.GroupReasonResponse")
  public data class GroupReasonResponse(
    public val id: Int? = null,
    public val text: String? = null
  )
}
