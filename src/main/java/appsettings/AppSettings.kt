package appsettings

/** app.settings names the record of ads.mapping by these names. */
typealias AppSettings = model.AppSettings
typealias SettingsMode = model.AdUrl
