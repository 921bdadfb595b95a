package model

/** The settings record that ads.mapping and app.settings use: a mode and three flags. */
data class AppSettings(
    val adUrl: AdUrl,
    val adImage: Boolean,
    val position: Boolean,
    val width: Boolean,
)
