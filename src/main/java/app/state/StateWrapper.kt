/*
 * Wraps a screen's value in one of five states: idle, loading, content, error or retry. Every
 * state carries the same value, so a screen can keep showing its data while the state changes, and
 * both content() and data simply return value.
 */
package app.state

/**
 * A screen's data [value] together with what the screen is doing with it.
 */
sealed class StateWrapper<out T> {
    abstract val value: T

    fun content(): T = value

    data class Idle<out T>(override val value: T) : StateWrapper<T>()
    data class Loading<out T>(override val value: T) : StateWrapper<T>()
    data class Content<out T>(override val value: T) : StateWrapper<T>()
    /**
     * error may be null, and value still holds the data shown alongside the error.
     */
    data class UiStateError<out T>(val error: Throwable?, override val value: T) : StateWrapper<T>()
    data class Retry<out T>(override val value: T) : StateWrapper<T>()

    /** The home view model reads the value under this name. */
    val data: T get() = value
}
