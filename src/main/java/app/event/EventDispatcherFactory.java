package app.event;

public interface EventDispatcherFactory {
    /**
     * Builds a dispatcher from a log tag, class, transformer and target.
     */
    EventDispatcher createDispatcher(String logTag, Class tClass, EventTransformer eventTransformer, EventTarget eventTarget);
}
