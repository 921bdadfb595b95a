package app.error;

public class ErrorCodeException extends ConnectionException {
    /**
     * Set once at construction and never changed afterwards.
     */
    private final int statusCode;

    public ErrorCodeException(int i, String str) {
        super(str);
        this.statusCode = i;
    }

    public ErrorCodeException(int i, String str, Throwable th) {
        super(str, th);
        this.statusCode = i;
    }

    /**
     * No status code is given here, so getStatusCode returns -1.
     */
    public ErrorCodeException(String str, ConnectionException.Options options) {
        super(str, options);
        this.statusCode = -1;
    }

    public ErrorCodeException(int i, String str, ConnectionException.Options options) {
        super(str, options);
        this.statusCode = i;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
