package app.error

import com.google.firebase.FirebaseException

// The Remote Config base exception and its code, which the copies here extend (firebase-config is
// not on Maven Central).
open class ConnectionException : FirebaseException {
    val options: Options

    constructor(message: String) : this(message, Options.UNKNOWN)

    constructor(message: String, cause: Throwable) : this(message, cause, Options.UNKNOWN)

    constructor(message: String, options: Options) : super(message) {
        this.options = options
    }

    constructor(message: String, cause: Throwable, options: Options) : super(message, cause) {
        this.options = options
    }

    enum class Options { UNKNOWN }
}
