/*
 * A closed set of UI states: default, filled, or an error that carries an Int.
 */
package app.ui2

sealed class UiState {

    data object Default : UiState()
    data object Filled : UiState()
    data class Error(val value: Int) : UiState()
}
