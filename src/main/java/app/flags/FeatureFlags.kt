package app.flags

import app.home.ServerSheetItem
import app.uikit.utils.LoadResources
import vpn.server.Server

/**
 * Prefixes the country code, e.g. "de" becomes "flag_de"; needUpgrade is always false.
 */
fun Server.toFeatureFlag(): ServerSheetItem {
  return ServerSheetItem(
    id = serverId,
    label = name,
    flagRes = LoadResources.toLoadRes(load),
    countryCode = "flag_$countryCode",
    needUpgrade = false,
    ike2SwitchAvailable = ike2SwitchAvailable
  )
}
