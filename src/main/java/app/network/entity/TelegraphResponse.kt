package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Both fields are required in the payload, even though their values may be null.
@Serializable
@SerialName("com.vpnapp.network.client.entity.TelegraphResponse")
public data class TelegraphResponse(
  public var ok: Boolean?,
  public var result: TelegraphResultResponse?
)
