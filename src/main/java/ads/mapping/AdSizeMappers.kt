/*
 * Converts between the stored ad size model and the app-level AppSettings, field by field.
 */
package ads.mapping

import model.AdUrl
import model.AppSettings
import storage.AdSizeModel

/**
 * A null model maps to null. Otherwise adUrl is parsed through AdUrl.fromValue.
 */
internal fun AdSizeModel?.toAdModel(): AppSettings? = if (this != null)
    AppSettings(
        adUrl = AdUrl.fromValue(this.adUrl),
        adImage = this.adImage,
        position = this.position,
        width = this.width,
    ) else null

/**
 * Goes the other way, storing adUrl as its value.
 */
internal fun AppSettings.toAdSize(): AdSizeModel = AdSizeModel(
    adUrl = adUrl.value,
    adImage = adImage,
    position = position,
    width = width,
)
