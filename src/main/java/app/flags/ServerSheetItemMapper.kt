/*
 * Maps a Server to its server-sheet row, turning the load into a level through LoadLevels and
 * taking ipChangeAvailable from isIke2SwitchAvailable, so every row starts unfavourited.
 */
package app.flags

import app.home.ServerSheetItem
import app.uikit.utils.LoadLevels
import vpn.server.Server

/**
 * Prefixes the country code, e.g. "de" becomes "flag_de"; needUpgrade is always false.
 */
fun Server.toServerSheetItem(): ServerSheetItem {
  return ServerSheetItem(
    id = id,
    text = name,
    loadRes = LoadLevels.toLevel(load),
    flagResName = "flag_$countryCode",
    isFavourite = false,
    ipChangeAvailable = isIke2SwitchAvailable
  )
}
