package popup

typealias PopupRepository = app.popup.ApiService
