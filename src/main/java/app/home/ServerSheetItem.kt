/*
 * Immutable record of an id, text, resource values and two flags, compared field by field.
 */
package app.home

data class ServerSheetItem(
    val id: Int,
    val text: String,
    val loadRes: Int,
    val flagResName: String,
    val isFavourite: Boolean,
    val ipChangeAvailable: Boolean)
