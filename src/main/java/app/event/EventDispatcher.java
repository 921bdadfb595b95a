package app.event;

import com.google.android.datatransport.TransportScheduleCallback;

public interface EventDispatcher {
    void dispatch(Event event);

    /**
     * Same as dispatch, but an EventContext is passed along with the event.
     */
    void dispatchWith(Event event, TransportScheduleCallback eventContext);
}
