/*
 * Implements AnalyticsBridge as one process-wide object over an AppMeasurementSdk, created by
 * getInstance. logEvent and registerListener screen their input through zzd checks and return
 * quietly on rejection; registered listeners are kept by name.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.zzd;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsBridgeImpl implements AnalyticsBridge {
    /**
     * volatile so the double-checked lock in getInstance publishes the fully built object to other
     * threads.
     */
    private static volatile AnalyticsBridge instance;
    private final AppMeasurementSdk sdk;
    /**
     * Listener objects keyed by registration name; registerListener refuses a name already
     * present.
     */
    final Map<String, Object> listeners;

    private AnalyticsBridgeImpl(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.checkNotNull(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsBridge getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsBridgeImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The data collection default reaches the SDK only when it is configurable;
                    // otherwise the bundle stays empty. Later changes of the default are passed on.
                    if (firebaseApp.isDefaultApp()) {
                        // Runs each later change on the publishing thread and forwards it to the
                        // SDK through the stored singleton.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            ((AnalyticsBridgeImpl) instance).sdk.setMeasurementEnabled(event.getPayload().enabled);
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsBridgeImpl(zzdv.zza(context, null, null, null, bundle).zzb());
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String name) {
        // False for an empty name or a name without a stored listener.
        return !name.isEmpty() && this.listeners.containsKey(name) && this.listeners.get(name) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        if (params == null) {
            // Null parameters become an empty bundle so the checks below always receive one.
            params = new Bundle();
        }
        // Three checks on origin, name and parameters; the first that fails drops the event with
        // no error reported.
        if (!zzd.zzf(origin)) {
            return;
        }
        if (!zzd.zza(name, params)) {
            return;
        }
        if (!zzd.zzb(origin, name, params)) {
            return;
        }
        zzd.zza(origin, name, params);
        this.sdk.logEvent(origin, name, params);
    }

    @Override
    public AnalyticsBridge.Registration registerListener(String name, AnalyticsBridge.EventCallback callback) {
        Preconditions.checkNotNull(callback);
        if (!zzd.zzf(name)) {
            return null;
        }
        // A name already registered gets null rather than a second listener.
        if (hasListener(name)) {
            return null;
        }
        Object listener;
        // Only the names "fiam" and "clx" get a listener; any other accepted name falls through to
        // null.
        if ("fiam".equals(name)) {
            listener = new com.google.firebase.analytics.connector.internal.zzc(this.sdk, callback::onEvent);
        } else if ("clx".equals(name)) {
            listener = new com.google.firebase.analytics.connector.internal.zze(this.sdk, callback::onEvent);
        } else {
            listener = null;
        }
        if (listener == null) {
            return null;
        }
        this.listeners.put(name, listener);
        // The returned handle carries no data; the map entry is what records the registration.
        return new AnalyticsBridge.Registration() {
        };
    }

    @Override
    public Map getUserProperties(boolean includeInternal) {
        return this.sdk.getUserProperties(null, null, includeInternal);
    }
}
