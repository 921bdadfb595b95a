package networkclient

import app.http.LoggingInstaller
import app.http.ResponseValidationInstaller
import app.http.StatusPrintingInstaller
import app.http.UserAgentBuilder
import app.store.GlobalConfigStore
import bt.v
import entity.BasePayloadResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import logging.LogRecorder
import mo.a_2
import so.d
import options.u_2

class ApiClient(
    private val globalConfigStorage: GlobalConfigStore,
    private val logInterceptor: LogRecorder,
    json: Json
) {
    private val httpClient = HttpClient(a_2) {
        engine(TimeoutConfig)

        install(ContentNegotiation) {
            json(json)
        }

        defaultRequest(JsonHeaderDefaults)
        LoggingInstaller.installLogging(this@HttpClient, logInterceptor)
        StatusPrintingInstaller.installStatusPrinting(this@HttpClient)
        ResponseValidationInstaller.installResponseValidation(this@HttpClient, logInterceptor)
    }

    suspend fun sendRequest(
        address: String,
        headers: Map<String, String>?,
        params: Array<Pair<String, Any?>>
    ): BasePayloadResponse {
        return httpClient.request(address) {
            // Ktor's parameter skips pairs whose value is null.
            params.forEach { param ->
                parameter(param.first, param.second)
            }

            // The config is read on every request, so each call uses the current token and server.
            val config = globalConfigStorage.observe().v()

            // With a stored config the address is resolved against its server URL.
            config?.let {
                d(it.serverUrl)
                // Plain concatenation with no separator added, so the address must carry its own
                // leading slash.
                url(it.serverUrl + address)

                it.accessToken?.let { accessToken ->
                    header("Authorization", "Bearer $accessToken")
                }

                // Caller headers are only sent when a config exists, and header appends, so a
                // caller Authorization or user-agent is sent alongside these values rather than
                // replacing them.
                headers?.forEach { (key, value) ->
                    header(key, value)
                }

                header("user-agent", UserAgentBuilder.buildUserAgent(it.clientInfo))
            }

            method = u_2.b.a()
        }.body<BasePayloadResponse>()
    }
}
