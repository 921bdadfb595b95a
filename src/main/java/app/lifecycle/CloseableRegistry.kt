/*
 * Holds AutoCloseable resources under string keys and closes all of them once, when the registry
 * closes. Adding a resource under a key that is already used replaces the old one and closes it.
 * Anything added after close() is closed at once instead of being stored. Failures while closing
 * surface as a RuntimeException.
 */
package app.lifecycle

class CloseableRegistry {
    private val lock = LockObject()
    private val keyedCloseables: MutableMap<String, AutoCloseable?> = mutableMapOf()
    private val closeables: MutableSet<AutoCloseable?> = mutableSetOf()
    @Volatile private var closed = false

    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeWithRuntimeException(closeable)
            return
        }
        // put returns the entry it displaced, and that entry is closed after the lock is released.
        synchronized(lock) {
            keyedCloseables.put(key, closeable)
        }?.let(::closeWithRuntimeException)
    }

    fun close() {
        if (closed) return
        closed = true
        synchronized(lock) {
            keyedCloseables.values.forEach(::closeWithRuntimeException)
            closeables.forEach(::closeWithRuntimeException)
            closeables.clear()
        }
    }

    fun getCloseable(key: String): AutoCloseable? =
        synchronized(lock) { keyedCloseables[key] }

    // Failures while closing are rethrown wrapped in a RuntimeException
    private fun closeWithRuntimeException(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
