/*
 * Read-only source of the last connection's duration as a flow.
 */
package ui

import kotlinx.coroutines.flow.Flow

interface ConnectionStatisticsFeature {
    /** In milliseconds; null while none is stored. */
    fun observeLastConnectionDuration(): Flow<Long?>
}
