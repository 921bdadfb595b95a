/*
 * Throwable whose name serves as both its message and toString text.
 */
package app.vpn2

data class NoInternetConnectionException(val name: String) : Throwable(name) {
    override fun toString(): String = "NoInternetConnection(name=$name)"
}
