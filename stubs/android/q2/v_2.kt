// Stands in for the shrunk class that ValidityState.filterAndSort takes, which no library name
// identifies: j() tells whether an entry is kept, h() is the key the kept entries are sorted by.
package q2

interface v_2 {
    fun j(): Boolean
    fun h(): Comparable<Any>
}
