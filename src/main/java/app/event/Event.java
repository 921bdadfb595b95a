package app.event;

public abstract class Event {
    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract EventPriority getPriority();

    /**
     * Both factories leave code null and differ only in priority; payload must not be null.
     */
    public static Event ofDefault(Object payload) {
        return new EventValue(null, payload, EventPriority.DEFAULT);
    }

    public static Event ofHighest(Object payload) {
        return new EventValue(null, payload, EventPriority.HIGHEST);
    }
}
