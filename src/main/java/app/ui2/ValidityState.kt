package app.ui2

import q2.SortableEntry

enum class ValidityState {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {

        // Returns null when the list is empty or no entry passes the check.
        fun List<SortableEntry>.filterAndSort(): List<SortableEntry>? {
            // Surviving entries are ordered ascending by sortKey(), so a non-null result is never empty.
            return this
                .takeIf { it.isNotEmpty() }
                ?.filter { it.isKept() }
                ?.takeIf { it.isNotEmpty() }
                ?.sortedBy { it.sortKey() }
        }
    }
}
