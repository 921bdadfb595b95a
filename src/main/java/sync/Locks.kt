/*
 * Each newLock call returns a new, distinct monitor object.
 */
package sync

/** Any object serves as a monitor for synchronized. */
object Locks {
    fun newLock(): Any = Any()
}
