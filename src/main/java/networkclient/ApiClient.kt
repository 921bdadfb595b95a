/*
 * Sends GET requests through one Ktor CIO client whose timeout, JSON, logging and validation setup
 * is fixed at construction, and decodes each reply into BasePayloadResponse. Each call first reads
 * the stored global config, which supplies the base URL, bearer token and user agent when present.
 */
package networkclient

import app.http.buildUserAgent
import app.http.installLogging
import app.http.installResponseValidation
import app.http.installStatusPrinting
import app.network.entity.BasePayloadResponse
import app.store.GlobalConfigStore
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.firstOrNull
import logging.LogRecorder

class ApiClient(
    private val globalConfigStorage: GlobalConfigStore,
    private val logInterceptor: LogRecorder,
    json: Json
) {
    private val httpClient = HttpClient(CIO) {
        engine(TimeoutConfig)

        install(ContentNegotiation) {
            json(json)
        }

        defaultRequest(JsonHeaderDefaults)
        installLogging(logInterceptor)
        installStatusPrinting()
        installResponseValidation(logInterceptor)
    }

    suspend fun sendRequest(
        address: String,
        headers: Map<String, String>?,
        params: Array<Pair<String, Any?>>
    ): BasePayloadResponse {
        // Takes the first emitted value and stops collecting; when the flow completes empty this
        // is null and the request goes to address as given.
        val config = globalConfigStorage.observe().firstOrNull()

        return httpClient.request(address) {
            params.forEach { param ->
                parameter(param.first, param.second)
            }

            // With a stored config the address is resolved against its server URL.
            config?.let {
                url(it.url)
                url(it.url + address)

                it.tokenFlow?.let { accessToken ->
                    header("Authorization", "Bearer $accessToken")
                }

                // Caller headers are added only when a config exists, and are skipped when headers
                // is null.
                headers?.forEach { (key, value) ->
                    header(key, value)
                }

                header("user-agent", buildUserAgent(it.versionName))
            }

            method = HttpMethod.Get
        }.body<BasePayloadResponse>()
    }
}
