/*
 * Extra connection configuration with a NullConfig variant that prints as Null.
 */
package app.vpn2

sealed class ExternalConfig {
    data object NullConfig : ExternalConfig() {
        override fun toString(): String = "Null"
    }
}
