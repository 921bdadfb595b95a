package network.entity

/**
 * Same shape as the invalid-data error: message, optional code, required cause.
 */
public data class NetworkException(public override val message: String?, public val code: Int?, public override val cause: Throwable): RuntimeException(message)
