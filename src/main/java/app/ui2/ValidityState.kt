package app.ui2

import q2.v_2

enum class ValidityState {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {

        // Returns null when the list is empty or no entry passes the check.
        fun List<v_2>.filterAndSort(): List<v_2>? {
            // Surviving entries are ordered ascending by h(), so a non-null result is never empty.
            return this
                .takeIf { it.isNotEmpty() }
                ?.filter { it.j() }
                ?.takeIf { it.isNotEmpty() }
                ?.sortedBy { it.h() }
        }
    }
}
