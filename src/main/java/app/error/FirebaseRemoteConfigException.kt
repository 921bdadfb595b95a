/*
 * code is set once by every constructor and never changes. The two constructors without a code
 * delegate to the coded ones with UNKNOWN, so code is never null.
 */
package app.error

import com.google.firebase.FirebaseException

// The Remote Config base exception and its code, which the copies here extend (firebase-config is
// not on Maven Central).
open class FirebaseRemoteConfigException : FirebaseException {
    val code: Code

    constructor(message: String) : this(message, Code.UNKNOWN)

    constructor(message: String, cause: Throwable) : this(message, cause, Code.UNKNOWN)

    constructor(message: String, code: Code) : super(message) {
        this.code = code
    }

    constructor(message: String, cause: Throwable, code: Code) : super(message, cause) {
        this.code = code
    }

    /**
     * UNKNOWN is the only value, so every exception here reports it.
     */
    enum class Code { UNKNOWN }
}
