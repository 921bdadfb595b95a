/*
 * Closed set of three social networks; each variant's urlRes is also passed up as the private
 * resId.
 */
package app.faq2

sealed class SocialNetworkUrl(private val resId: Int) {

    abstract val urlRes: Int

    data class Telegram(override val urlRes: Int): SocialNetworkUrl(urlRes)
    data class Facebook(override val urlRes: Int): SocialNetworkUrl(urlRes)
    data class YouTube(override val urlRes: Int): SocialNetworkUrl(urlRes)

}
