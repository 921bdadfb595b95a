package app.error;

public class ThrottledException extends ConnectionException {
    private final long retryDelay;

    /**
     * Uses the default message and keeps the given retry delay.
     */
    public ThrottledException(long j) {
        this("Fetch was throttled.", j);
    }

    public ThrottledException(String str, long j) {
        super(str);
        this.retryDelay = j;
    }
}
