/*
 * Converts a list of rules to a JSON array string and back with the default Json instance, keeping
 * the list order.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import vpn.persistent.config.GeolocationRulesPersistent as GeolocationRules

/**
 * RuleListJsonConverter - Converter JSON para [List]<[GeolocationRules]>
 */
class RuleListJsonConverter {
    
    fun encode(list: List<GeolocationRules>): String {
        return Json.encodeToString(list)
    }
    
    fun decode(value: String): List<GeolocationRules> {
        // An empty array gives an empty list, and malformed text throws.
        return Json.decodeFromString(value)
    }
}
