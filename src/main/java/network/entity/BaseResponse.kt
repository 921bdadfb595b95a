/*
 * Wraps a deserialized payload of any type in one data field.
 */
package network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.vpnapp.network.entity.BaseResponse")
public class  BaseResponse<out T>(
    public val data: T
)
