/*
 * A single suspending call that fetches and returns a TelegraphResponse.
 */
package telegraph.api

import app.network.entity.TelegraphResponse

interface TelegraphApi {
    suspend fun fetchTelegraphResponse(): TelegraphResponse
}
