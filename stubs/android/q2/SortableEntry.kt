// Stands in for the shrunk class that ValidityState.filterAndSort takes, which no library name
// identifies: isKept() tells whether an entry is kept, sortKey() is the key the kept entries are
// sorted by.
package q2

interface SortableEntry {
    fun isKept(): Boolean
    fun sortKey(): Comparable<Any>
}
