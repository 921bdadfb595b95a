/*
 * Wraps a Locale and compares, hashes and prints it by its language tag, so items built from
 * different Locale objects with the same tag are equal.
 */
package locale

import java.util.Locale

class LocaleItem(val locale: Locale) {
    /**
     * Parses the tag through the provider that LocaleProviderHolder returns.
     */
    constructor(tag: String) : this(LocaleProviderHolder.get().parseLocale(tag))

    val languageTag: String
        get() {
            return LocaleTag.toTag(locale)
        }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        } else if (other !is LocaleItem) {
            return false
        } else if (this === other) {
            return true
        }
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object
}
