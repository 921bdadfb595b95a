package popup

import app.network.NetworkRepository
import app.popup.PopupRepository
import prefs.AppPreferences

/**
 * Adds no members itself; everything it offers as PopupRepository comes from the interface.
 */
class PopupRepositoryImpl(
    private val popupApi: NetworkRepository,
    private val preferencesStorage: AppPreferences
) : PopupRepository
