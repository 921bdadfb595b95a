/*
 * Maps build-variant key strings to enum values, falling back to UNKNOWN for null or unmatched
 * keys.
 */
package app.buildtype

enum class BuildType(val key: String) {
    DEBUG("debug"),
    DEBUG_PROD("debugProd"),
    RELEASE("release"),
    RELEASE_DEV("releaseDev"),
    UNKNOWN("unknown");

    companion object {
        fun fromKey(key: String?): BuildType {
            return entries.find { it.key == key } ?: UNKNOWN
        }
    }
}
