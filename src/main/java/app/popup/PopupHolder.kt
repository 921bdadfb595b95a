package app.popup

/**
 * Wraps one PopupRepository, kept private and fixed for the holder's lifetime.
 */
class PopupHolder(private val popupRepository: PopupRepository)
