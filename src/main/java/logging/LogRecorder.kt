/*
 * Contract for logging a message with optional extra keys, which default to an empty list.
 */
package logging

interface LogRecorder {
    fun log(msg: String, keys: List<Any> = emptyList())
}
