/*
 * Converts a single rule to a JSON string and back through the default Json instance, so decode
 * reads what encode writes.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import vpn.persistent.config.EnumerationRulePersistent as EnumerationRule

/**
 * RuleJsonConverter - Converter JSON para [EnumerationRule]
 */
class RuleJsonConverter {
    
    fun encode(rule: EnumerationRule): String {
        return Json.encodeToString(rule)
    }
    
    fun decode(value: String): EnumerationRule {
        // Throws if the text is not valid JSON for the rule type or has unknown keys.
        return Json.decodeFromString(value)
    }
}
