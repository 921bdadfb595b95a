/*
 * Models a geolocation payload decoded with kotlinx.serialization: IP address, city, country code
 * and name, icon, coordinates and a protected flag.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case keys such as country_code onto properties, and absent keys leave
 * fields null.
 */
@Serializable
@SerialName("com.vpnapp.network.client.entity.GeolocationResponse")
public data class GeolocationResponse(
  public val city: String? = null,
  @SerialName("country_code")
  public val countryCode: String? = null,
  @SerialName("country_name")
  public val countryName: String? = null,
  public val icon: String? = null,
  public val ip: String? = null,
  public val lat: Double? = null,
  public val lon: Double? = null,
  @SerialName("protected")
  public val `protected`: Boolean? = null
)
