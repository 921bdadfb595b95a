/*
 * Numeric codes that tell a failed connection apart from a timed-out one.
 */
package errors

object ErrorCodes {
    const val CONNECTION_FAILED = 1
    const val CONNECTION_TIMEOUT = 2
}
