/*
 * Serializable server snapshot; SerialName maps several properties to snake_case JSON keys, and
 * type stays a raw string.
 */
package app.persistent.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without SerialName use their Kotlin names as JSON keys.
 */
@Serializable
data class ServerPersistent(
    val id: Int,
    @SerialName("country_code")
    val countryCode: String,
    val name: String,
    val type: String,
    val load: Double,
    @SerialName("is_ike2_node_switch_available")
    val isIke2SwitchAvailable: Boolean,
    @SerialName("nearest")
    val isNearest: Boolean,
    @SerialName("favourite")
    val isFavourite: Boolean,
)
