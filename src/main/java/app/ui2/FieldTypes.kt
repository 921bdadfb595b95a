package app.ui2

import androidx.annotation.StringRes

enum class TextFieldSize { LARGE, SMALL }

sealed class TextFieldState {
    data object Default : TextFieldState()
    data class Error(@StringRes val messageRes: Int) : TextFieldState()
    data object Success : TextFieldState()
}

enum class ToggleShape { NONE, CIRCLE }

enum class ToggleSize { LARGE, SMALL }

class ToggleIcon(val source: Int, val tint: Int)
