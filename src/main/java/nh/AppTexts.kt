/*
 * Gives the search hint, policy and terms_ string ids constant names.
 */
package nh

import com.vpnapp.R

object AppTexts {
    const val search_hint = R.string.search_hint
    const val policy = R.string.policy
    const val terms_ = R.string.terms_
}
