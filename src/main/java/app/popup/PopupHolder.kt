package app.popup

/**
 * Wraps one ApiService, kept private and fixed for the holder's lifetime.
 */
class PopupHolder(private val popupRepository: ApiService)
