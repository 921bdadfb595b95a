/*
 * Contract for logging analytics events, registering a named event listener and reading user
 * properties.
 */
package analytics;

import android.os.Bundle;

import java.util.Map;

public interface AnalyticsBridge {
    void logEvent(String origin, String name, Bundle params);
    Registration registerListener(String name, EventCallback callback);
    Map getUserProperties(boolean includeInternal);

    // Handle returned for a successfully registered listener.
    public interface Registration {
    }

    public interface EventCallback {
        /**
         * Gets an int event type and its parameter bundle.
         */
        void onEvent(int eventType, Bundle params);
    }
}
