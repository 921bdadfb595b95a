/*
 * Declares a locale source and a holder that returns a single AndroidLocaleProvider, created on
 * first use of the holder. It also adds a log tag helper and a BCP 47 tag helper.
 */
package locale

import java.util.Locale

interface LocaleProvider {
    val locales: LocaleSnapshot
    fun parseLocale(tag: String): Locale
}

class LocaleSnapshot(val localeList: List<LocaleItem>)

object LocaleProviderHolder {
    private val provider: LocaleProvider = AndroidLocaleProvider()

    fun get(): LocaleProvider = provider
}

object LocaleLog {
    fun tag(): String = "Locale"
}

object LocaleTag {
    fun toTag(locale: Locale): String = locale.toLanguageTag()
}
