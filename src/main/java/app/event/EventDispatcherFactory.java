package app.event;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

public interface EventDispatcherFactory {
    /**
     * Builds a dispatcher from a log tag, payload class, encoding and transformer.
     */
    EventDispatcher createDispatcher(String logTag, Class payloadClass, Encoding encoding, Transformer transformer);
}
