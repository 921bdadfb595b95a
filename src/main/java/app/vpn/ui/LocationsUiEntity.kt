package app.vpn.ui

import androidx.annotation.StringRes

data class LocationsUiEntity(
    val id: String,
    @StringRes
    val titleResId: Int,
    val isSelected: Boolean,
)
