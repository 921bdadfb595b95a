/*
 * Implementers must handle both outcomes, a failed update and a delivered one.
 */
package app.error;

/**
 * Receives either a thrown FirebaseRemoteConfigException or a ConfigUpdate.
 */
public interface ConfigUpdateListener {
    void onError(FirebaseRemoteConfigException error);

    void onUpdate(ConfigUpdate configUpdate);
}
