/*
 * Describes one location row: its string id, string-resource title and selection flag.
 */
package app.vpn.ui

import androidx.annotation.StringRes

data class LocationsUiEntity(
    val locationId: String,
    @StringRes
    val title: Int,
    val selected: Boolean,
)
