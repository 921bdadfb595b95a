/*
 * Immutable snapshot of one request. Both flags start false and are changed through copy.
 */
package app.permissions

data class PermissionState(
    val permission: Permission,
    val allowAsking: Boolean,
    val askPermission: Boolean = false,
    val navigateToSetting: Boolean = false
)
