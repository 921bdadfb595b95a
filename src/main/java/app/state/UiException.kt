package app.state

/**
 * An error whose message is the string resource [resId].
 */
class UiException(val resId: Int) : Exception()
