/*
 * Screen title resource ids, kept apart from the menu labels of the same names in AppStrings.
 */
package resources

import com.vpnapp.R

object AppTitles {
    const val settings = R.string.title_settings
    const val faq = R.string.title_faq
    const val rate = R.string.title_rate
    const val share = R.string.title_share
    const val about = R.string.title_about
}
