/*
 * Adds an HTTP status code to the base exception. Three constructors take the status from the
 * caller. The one without it stores -1, so getHttpStatusCode() < 0 tells that no status was given.
 * Constructors without a code parameter leave the base code as UNKNOWN.
 */
package app.error;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    /**
     * Set once at construction and never changed afterwards.
     */
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, Throwable cause) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * No status code is given here, so getHttpStatusCode returns -1.
     */
    public FirebaseRemoteConfigServerException(String message, FirebaseRemoteConfigException.Code code) {
        super(message, code);
        this.httpStatusCode = -1;
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, FirebaseRemoteConfigException.Code code) {
        super(message, code);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
