/*
 * Passes each Crashlytics analytics event to an AnalyticsBridge unchanged, with the name and
 * bundle as given and the fixed string "clx" as first argument.
 */
package app.analytics;

import android.os.Bundle;

import analytics.AnalyticsBridge;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public class AnalyticsLogger implements AnalyticsEventLogger {
    private final AnalyticsBridge client;

    public AnalyticsLogger(AnalyticsBridge analyticsBridge) {
        this.client = analyticsBridge;
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        this.client.logEvent("clx", name, bundle);
    }
}
