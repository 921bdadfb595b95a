package data

/** Identifies a layout's data; patches are looked up by it. */
data class DataTag(val id: String)
