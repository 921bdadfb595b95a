/*
 * Runtime exception that carries an optional code and a required cause.
 */
package network.entity2

data class NetworkException(
    override val message: String?,
    val code: Int?,
    override val cause: Throwable
) : RuntimeException(message)
