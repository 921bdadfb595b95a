package app.event;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

public interface EventDispatcherFactory {
    /**
     * Builds a dispatcher from a log tag, class, transformer and target.
     */
    EventDispatcher createDispatcher(String logTag, Class tClass, Encoding eventTransformer, Transformer eventTarget);
}
