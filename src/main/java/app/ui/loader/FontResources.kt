/*
 * Gathers the app's font resource ids as compile-time constants. Because they are const, Java code
 * sees them as static fields and they can be used wherever a constant is required.
 */
package app.ui.loader

// Not in package fonts: a class folder named fonts/ on the class path hides Robolectric's native
// font directory, which it finds as the class path resource "fonts/".

import com.vpnapp.R

object FontResources {
    const val bodyStrong = R.font.body_strong
    const val label = R.font.label
    const val headlineStrong = R.font.headline_strong
    const val headline = R.font.headline
    const val display = R.font.display
    const val title = R.font.title
    const val emphasized = R.font.emphasized
}
