/*
 * Describes one server row. The private fields are exposed through accessor functions.
 */
package app.servers

/**
 * A different type from the FlagIcon data class in app.home, even though the two share a name.
 */
enum class FlagIcon { Lite, Premium, Public }

enum class ServerCategoryModel { Streaming, Gaming, Torrenting, DoubleVpn }

/** One row of the server list; [flag] names the flag drawable. */
data class ServerModel(
    private val id: Int,
    private val name: String,
    val level: Int,
    val flag: String,
    private val isFavourite: Boolean,
    val flagIcon: FlagIcon,
    val categoryIcon: ServerCategoryModel?,
    val isNearest: Boolean,
) {
    fun id() = id

    fun name() = name

    /**
     * Returns the tier icon flagIcon, not the drawable-name property flag, so flag() and flag
     * differ.
     */
    fun flag() = flagIcon

    fun isFavourite() = isFavourite

    fun category() = categoryIcon
}
