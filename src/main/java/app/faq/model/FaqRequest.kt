/*
 * FAQ form data in the app layer; toDto turns it into the network request.
 */
package app.faq.model

data class FaqRequest(
    val name: String,
    val email: String,
    val description: String,
    val subject: String,
    val platform: String,
)
