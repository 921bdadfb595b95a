package domain

/** Settings for the features beside the settings screen; none reads them yet. */
interface SettingsUseCase
