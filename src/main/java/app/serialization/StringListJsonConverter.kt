/*
 * Round-trips a string list through a JSON array string using the default Json instance.
 */
package app.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * StringListJsonConverter - Converter JSON para [List]<[String]>
 */
class StringListJsonConverter {
    
    fun encode(list: List<String>): String {
        return Json.encodeToString(list)
    }
    
    fun decode(value: String): List<String> {
        // Throws on text that is not a JSON array of strings.
        return Json.decodeFromString(value)
    }
}
