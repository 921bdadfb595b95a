package app.ui2

/** A protocol row: its label and the value the settings store. */
data class ProtocolUiEntity(val title: String, val value: String)
