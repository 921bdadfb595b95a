/*
 * Posts a support ticket as JSON to the relative path v2/user/support/ticket through the shared
 * HTTP client. It suspends until the response has been read, then discards it. The request builder
 * is filled in step by step here.
 */
package network.support

import api.client.AppHttpClient
import app.network.entity.FaqRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI

class SupportTicketSender(private val networkClient: AppHttpClient) {

    @OptIn(InternalAPI::class)
    suspend fun sendTicket(request: FaqRequest?) {
        val httpClient = networkClient.httpClient
        val httpRequest = HttpRequestBuilder()

        httpRequest.url("v2/user/support/ticket")
        httpRequest.contentType(ContentType.Application.Json)
        // A null request sends no body, only the JSON content type header.
        if (request != null) {
            // Content that is already OutgoingContent goes out as-is with no type info. Anything
            // else is tagged with Any type info for the client to serialize.
            when (request as Any) {
                is OutgoingContent -> {
                    httpRequest.body = request
                    httpRequest.bodyType = null
                }
                else -> {
                    httpRequest.body = request
                    httpRequest.bodyType = typeInfo<Any>()
                }
            }
        }
        httpRequest.method = HttpMethod.Post
        // Runs the request and reads the response body as nullable Unit, so any content it returns
        // is ignored.
        HttpStatement(httpRequest, httpClient).execute().call.bodyNullable(typeInfo<Unit>()) as Unit
    }

}
