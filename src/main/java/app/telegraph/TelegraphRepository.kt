/*
 * Suspending contract that fetches the TelegraphDomains configuration.
 */
package app.telegraph

import telegraph.TelegraphDomains

interface TelegraphRepository {
    suspend fun fetchTelegraphConfig(): TelegraphDomains
}
