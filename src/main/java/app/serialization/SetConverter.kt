/*
 * Each element is stored as its toString text, so decode always returns strings, and a null column
 * decodes to an empty set instead of null.
 */
package app.serialization

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Stores the excluded packages as a JSON array.
class SetConverter {

    fun encode(set: HashSet<*>?): String? = set?.let { Json.encodeToString(it.map(Any?::toString)) }

    fun decode(value: String?): HashSet<String> = value?.let { Json.decodeFromString<HashSet<String>>(it) } ?: HashSet()
}
