package storage

/** The settings record as it is stored. */
data class AdSizeModel(
    val adUrl: String?,
    val adImage: Boolean,
    val position: Boolean,
    val width: Boolean,
)
