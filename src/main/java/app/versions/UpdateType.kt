/*
 * String constants for the update types a version check reports.
 */
package app.versions

object UpdateType {
    const val UPDATE = "update"
    const val FORCE_UPDATE = "force_update"
}
