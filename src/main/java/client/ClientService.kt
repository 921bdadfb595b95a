/*
 * Serves the Telegraph API by passing fetchTelegraphResponse straight to the client's getPage.
 */
package client

import api.client.TelegraphClient
import telegraph.api.TelegraphApi

class ClientService(private val telegraphClient: TelegraphClient) : TelegraphApi {
    override suspend fun fetchTelegraphResponse() = telegraphClient.getPage()
}
