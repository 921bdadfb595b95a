/*
 * Holds three nullable strings read from snake_case keys; null is accepted for each.
 */
package network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.vpnapp.network.entity.DomainsResponse")
public data class DomainsResponse(
    @SerialName("domain_api") public val domainApi: String?,
    @SerialName("domain_cdn") public val domainCdn: String?,
    @SerialName("domain_gapi") public val domainGapi: String?
): Any()
