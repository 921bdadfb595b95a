/*
 * Carries a retry delay that is fixed at construction. Neither constructor passes a code, so the
 * base class records Code.UNKNOWN.
 */
package app.error;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    private final long retryDelay;

    /**
     * Uses the default message and keeps the given retry delay.
     */
    public FirebaseRemoteConfigFetchThrottledException(long retryDelay) {
        this("Fetch was throttled.", retryDelay);
    }

    public FirebaseRemoteConfigFetchThrottledException(String message, long retryDelay) {
        super(message);
        this.retryDelay = retryDelay;
    }
}
