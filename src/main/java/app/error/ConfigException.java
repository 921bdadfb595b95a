package app.error;

/**
 * Adds no state; every constructor passes its arguments straight to ConnectionException.
 */
public class ConfigException extends ConnectionException {
    public ConfigException(String str) {
        super(str);
    }

    public ConfigException(String str, Throwable th) {
        super(str, th);
    }

    public ConfigException(String str, ConnectionException.Options options) {
        super(str, options);
    }

    public ConfigException(String str, Throwable th, ConnectionException.Options options) {
        super(str, th, options);
    }
}
