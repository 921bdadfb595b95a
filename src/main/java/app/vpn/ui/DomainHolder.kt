/*
 * Carries an optional AppSettings value, null by default, for the screen state.
 */
package app.vpn.ui

import settings.AppSettings

data class DomainHolder(
    val settings: AppSettings? = null,
)
