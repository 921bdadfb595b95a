/*
 * Throwable whose name serves as both its message and toString text.
 */
package app.vpn2

data class AuthFailedException(val name: String) : Throwable(name) {
    override fun toString(): String = "AuthFailed(name=$name)"
}
