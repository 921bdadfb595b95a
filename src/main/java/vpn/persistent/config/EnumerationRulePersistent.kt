/*
 * Serializable enumeration list plus default protocol name; fields missing from the input decode
 * to their declared defaults.
 */
package vpn.persistent.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.persistent.persistent.vpnconfig.EnumerationRulePersistent")
data class EnumerationRulePersistent(
    val enumeration: List<String> = emptyList(),
    val defaultProtocol: String = "StarGuard",
) {
    companion object
}
