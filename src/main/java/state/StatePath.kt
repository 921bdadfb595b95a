/*
 * Wraps a top-level state id; fromState does the same as the constructor.
 */
package state

class StatePath(val topLevelStateId: Long) {
    companion object {
        fun fromState(stateId: Long): StatePath = StatePath(stateId)
    }
}
