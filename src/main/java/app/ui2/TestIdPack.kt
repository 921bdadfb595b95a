/*
 * Groups flag, title and description identifier strings, each defaulting to empty.
 */
package app.ui2

data class TestIdPack(
    val flagId: String = "",
    val titleId: String = "",
    val descriptionId: String = "",
)
