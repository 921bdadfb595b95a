package popup

typealias PopupRepository = app.popup.PopupRepository
