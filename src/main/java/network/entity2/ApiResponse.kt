/*
 * Serializable envelope that holds a generic payload in data under a fixed serial name.
 */
package network.entity2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.network.entity.BaseResponse")
class ApiResponse<T>(val data: T)
