package network.entity

/**
 * Runtime error with an optional numeric code and a required underlying cause.
 */
public data class InvalidDataException(public override val message: String?, public val code: Int?, public override val cause: Throwable): RuntimeException(message)
