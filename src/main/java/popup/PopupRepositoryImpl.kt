package popup

import app.network.NetworkRepository
import app.popup.ApiService
import prefs.AppPreferences

/**
 * Adds no members itself; everything it offers as ApiService comes from the interface.
 */
class PopupRepositoryImpl(
    private val popupApi: NetworkRepository,
    private val preferencesStorage: AppPreferences
) : ApiService
