package app.event;

import com.google.android.datatransport.Priority;

/**
 * Immutable Event; payload and priority are never null, code may be.
 */
final class EventValue extends Event {
    private final Integer code;
    private final Object payload;
    private final Priority priority;

    /**
     * Payload is checked first, so passing both as null reports "Null payload".
     */
    EventValue(Integer num, Object obj, Priority eventPriority) {
        this.code = num;
        if (obj != null) {
            this.payload = obj;
            if (eventPriority != null) {
                this.priority = eventPriority;
                return;
            }
            throw new NullPointerException("Null priority");
        }
        throw new NullPointerException("Null payload");
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any Event implementation and compares it through its getters, not its fields.
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        Integer num = this.code;
        return (num == null ? event.getCode() == null : num.equals(event.getCode())) && this.payload.equals(event.getPayload()) && this.priority.equals(event.getPriority());
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // A null code hashes as 0; the hash uses the same three fields that equals compares.
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
