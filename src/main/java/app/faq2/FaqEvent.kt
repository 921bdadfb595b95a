/*
 * Name, Email and Message carry the full field text after each edit. Send, CloseSuccessSheet and
 * Back carry nothing.
 */
package app.faq2

sealed class FaqEvent {
    data class Name(val value: String) : FaqEvent()
    data class Email(val value: String) : FaqEvent()
    data class Message(val value: String) : FaqEvent()
    data object Send : FaqEvent()
    data object CloseSuccessSheet : FaqEvent()
    data object Back : FaqEvent()
}
