/*
 * Exposes the platform's current locales as a cached snapshot and parses language tags into
 * locales. The getter reads the default list outside the lock, then under the lock either returns
 * the cached snapshot or rebuilds it, so the snapshot always stays paired with its source list.
 */
package locale

import android.os.LocaleList
import android.util.Log
import java.util.ArrayList
import java.util.Locale
import sync.Locks

class AndroidLocaleProvider : LocaleProvider {
    private val lock: Any = Locks.newLock()
    /**
     * The list the cached snapshot was built from. It is compared by identity, not by content.
     */
    private var localeList: LocaleList? = null
    private var cachedLocales: LocaleSnapshot? = null

    override val locales: LocaleSnapshot
        get() {
            val androidLocales: LocaleList = LocaleList.getDefault()
            synchronized(this.lock) {
                val cached = this.cachedLocales
                // Reuse the snapshot only while the platform hands back the same list instance
                if (cached != null && androidLocales === this.localeList) {
                    return cached
                }
                val count = androidLocales.size()
                val items = ArrayList<LocaleItem>(count)
                for (i in 0 until count) {
                    items.add(LocaleItem(androidLocales.get(i)))
                }
                val snapshot = LocaleSnapshot(items)
                this.localeList = androidLocales
                this.cachedLocales = snapshot
                return snapshot
            }
        }

    override fun parseLocale(tag: String): Locale {
        val locale: Locale = Locale.forLanguageTag(tag)
        // A result tagged "und" means nothing usable was parsed. It is logged but still returned,
        // not rejected.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleLog.tag(),
                "The language tag $tag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.",
            )
        }
        return locale
    }
}
