/*
 * Enum and holder types for text field and toggle size, shape and icon options.
 */
package app.ui2

enum class TextFieldSize { LARGE, SMALL }

enum class ToggleShape { NONE, CIRCLE }

enum class ToggleSize { LARGE, SMALL }

class ToggleIcon(val source: Int, val tint: Int)
