/*
 * Describes an event as an optional integer code, a payload and a delivery priority; both
 * factories build EventValue instances with no code.
 */
package app.event;

import com.google.android.datatransport.Priority;

public abstract class Event {
    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public static Event ofDefault(Object payload) {
        return new EventValue(null, payload, Priority.DEFAULT);
    }

    public static Event ofHighest(Object payload) {
        return new EventValue(null, payload, Priority.HIGHEST);
    }
}
