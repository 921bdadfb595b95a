/*
 * Maps the back icon to its drawable and color resource ids.
 */
package theme

import com.vpnapp.R

object IconSource {
    const val BACK = R.drawable.ic_back
}

object IconColor {
    const val BACK = R.color.text_primary
}
