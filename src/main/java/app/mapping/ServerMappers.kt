/*
 * Converts server entities into UI models, turning load into a level, country code into a flag
 * name, and type and category into icon values.
 */
package app.mapping

import app.servers.FlagIcon
import app.servers.ServerCategoryModel
import app.servers.ServerModel
import app.uikit.utils.LoadLevels
import vpn.server.Server
import vpn.server.ServerCategory
import vpn.server.ServerType

fun Server.toServerModel(): ServerModel {
    // The flag name is the code with a prefix, so countryCode "us" becomes "flag_us"; isNearest
    // always starts false.
    return ServerModel(
        id = id,
        name = name,
        level = LoadLevels.toLevel(this.load),
        flag = "flag_$countryCode",
        isFavourite = this.isFavourite,
        flagIcon = when (this.type) {
            ServerType.PREMIUM -> FlagIcon.Premium
            ServerType.PUBLIC -> FlagIcon.Public
            ServerType.LITE -> FlagIcon.Lite
        },
        categoryIcon = when (this.category) {
            ServerCategory.Streaming -> ServerCategoryModel.Streaming
            ServerCategory.Gaming -> ServerCategoryModel.Gaming
            ServerCategory.Torrenting -> ServerCategoryModel.Torrenting
            ServerCategory.DoubleVpn -> ServerCategoryModel.DoubleVpn
            else -> null
        },
        isNearest = false,
    )
}

/**
 * Maps each element in order, so an empty list gives an empty list.
 */
fun List<Server>.toServerModels(): List<ServerModel> = map { it.toServerModel() }
