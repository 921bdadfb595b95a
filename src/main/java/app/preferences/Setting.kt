/*
 * A single change event with no payload, so observers learn that a setting changed but not which
 * one.
 */
package app.preferences

/** A change of the stored settings, as the screens observe it. */
sealed class Setting {
    data object Changed : Setting()
}
