/*
 * A suspending review request whose Boolean result reports the outcome to the caller.
 */
package review

interface ReviewRequester {
    suspend fun requestReview(): Boolean
}
