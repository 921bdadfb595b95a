package app.error;

/**
 * Receives either a thrown ConnectionException or a StatusMessage failure.
 */
public interface FailureHandler {
    void handleError(ConnectionException connectionException);

    void handleFailure(StatusMessage statusMessage);
}
