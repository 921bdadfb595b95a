/*
 * Immutable Event that rejects a null payload or priority at construction but allows a null code,
 * and compares, hashes and prints by its three fields.
 */
package app.event;

import com.google.android.datatransport.Priority;

final class EventValue extends Event {
    private final Integer code;
    private final Object payload;
    private final Priority priority;

    EventValue(Integer code, Object payload, Priority priority) {
        this.code = code;
        // Payload is checked first, so when both payload and priority are null the exception
        // message is Null payload.
        if (payload != null) {
            this.payload = payload;
            if (priority != null) {
                this.priority = priority;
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
        // Any Event matches, not only an EventValue; the code is compared null-safely, and payload
        // and priority with equals.
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        return (this.code == null ? event.getCode() == null : this.code.equals(event.getCode())) && this.payload.equals(event.getPayload()) && this.priority.equals(event.getPriority());
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the multiplier 1000003; a null code counts as 0, so the
        // first step gives (0 ^ 1000003) * 1000003 before the payload hash is mixed in.
        return (((((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
