/*
 * Gives one kind of FirebaseRemoteConfigException its own type, so a catch can single it out. The
 * two constructors without a code get Code.UNKNOWN from the base class.
 */
package app.error;

/**
 * Adds no state; every constructor passes its arguments straight to FirebaseRemoteConfigException.
 */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public FirebaseRemoteConfigClientException(String message, FirebaseRemoteConfigException.Code code) {
        super(message, code);
    }

    public FirebaseRemoteConfigClientException(String message, Throwable cause, FirebaseRemoteConfigException.Code code) {
        super(message, cause, code);
    }
}
