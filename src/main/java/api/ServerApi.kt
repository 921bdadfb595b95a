/*
 * Requests v1/servers with the region as a query parameter, e.g. region=eu gives
 * v1/servers?region=eu, and decodes the body as a list of ServerResponse.
 */
package api

import api.client.AppHttpClient
import app.network.entity.ServerResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class ServerApi(private val networkClient: AppHttpClient) {
    suspend fun fetchServers(region: String): List<ServerResponse> =
        networkClient.httpClient.get("v1/servers") { parameter("region", region) }.body()
}
