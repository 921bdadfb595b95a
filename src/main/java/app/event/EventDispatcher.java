package app.event;

import com.google.android.datatransport.TransportScheduleCallback;

public interface EventDispatcher {
    void dispatch(Event event);

    /**
     * Same as dispatch, but a callback is passed along with the event.
     */
    void dispatchWith(Event event, TransportScheduleCallback callback);
}
