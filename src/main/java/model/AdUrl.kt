/*
 * fromValue maps null to Default and throws for any other value.
 */
package model

/** The settings mode, stored by its value. */
enum class AdUrl(val value: String?) {
    Default(null);

    companion object {
        fun fromValue(value: String?): AdUrl = entries.first { it.value == value }
    }
}
