/*
 * Holds an id, a label text and a selected flag for one selectable list entry.
 */
package rate

data class ItemRecord(val id: Int, val text: String, val selected: Boolean)
