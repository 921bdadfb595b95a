/*
 * Wraps a coroutine context as a scope whose close() cancels the Job in that context.
 */
package app.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeCloseable(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() { coroutineContext.cancel() }
}
