/*
 * Models what can be requested: either a named runtime permission or the single VPN consent.
 */
package app.permissions

sealed class Permission {
    data class RuntimePermission(val value: String) : Permission()
    data object VpnPermission : Permission()
}
