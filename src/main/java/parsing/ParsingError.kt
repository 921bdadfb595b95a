/*
 * A parsing failure that carries its reason. The exception message is the reason's name, for
 * example "INVALID_VALUE".
 */
package parsing

enum class ErrorReason { MISSING_VARIABLE, INVALID_VALUE, TYPE_MISMATCH }

class ParsingError(val reason: ErrorReason) : RuntimeException(reason.name)
