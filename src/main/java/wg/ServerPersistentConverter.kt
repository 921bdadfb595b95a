/*
 * Converts a ServerPersistent to and from JSON text with the default Json instance; null passes
 * through as null in both directions.
 */
package wg

import app.persistent.server.ServerPersistent
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ServerPersistentConverter {

    fun serialize(server: ServerPersistent?): String? = server?.let { Json.encodeToString(it) }

    fun deserialize(value: String?): ServerPersistent? = value?.let { Json.decodeFromString(it) }
}
