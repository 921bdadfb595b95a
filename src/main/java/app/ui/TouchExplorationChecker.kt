/*
 * Reports whether touch exploration is on, asking the AccessibilityManager once and caching the
 * answer, including a false for a missing service, in a companion field shared by every instance.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager

class TouchExplorationChecker(private val enabled: Boolean) {
    private companion object {
        private var cachedResult: Boolean? = null
    }

    fun isActive(context: Context): Boolean {
        if (!enabled) return false
        return cachedResult ?: ((context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
            ?.isTouchExplorationEnabled == true).also { cachedResult = it }
    }
}
