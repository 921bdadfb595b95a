package sync

/** Any object serves as a monitor for synchronized. */
typealias Lock = Any

object Locks {
    fun newLock(): Lock = Any()
}
