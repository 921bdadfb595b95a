/*
 * Fetches a GeolocationResponse from globalConfig.geolocationUrl using one Ktor CIO client that is
 * built once per instance. Its base URL, headers and the shared logging, printing and validation
 * plugins are therefore fixed when the instance is constructed.
 */
package api.client

import config.GlobalConfig
import app.network2.buildUserAgent
import app.network2.installLogging
import app.network2.installResponsePrinter
import app.network2.installResponseValidation
import app.network.entity.GeolocationResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

open class GeolocationClient(
    private val globalConfig: GlobalConfig,
    json: Json,
) {
    private val httpClient = HttpClient(CIO) {
        engine {
            // The CIO engine counts this in milliseconds, so any request that runs longer than ten
            // seconds fails.
            requestTimeout = 10_000
        }
        install(ContentNegotiation) {
            json(json, ContentType.Application.Json)
        }
        defaultRequest {
            url(globalConfig.geolocationUrl)
            header("Content-Type", "application/json")
            header("user-agent", buildUserAgent(globalConfig.appInfo.userAgent))
        }
        installLogging()
        installResponsePrinter()
        installResponseValidation()
    }

    suspend fun fetchGeolocation(): GeolocationResponse {
        // The relative path "ip" is resolved against the geolocationUrl set in defaultRequest, and
        // body() then decodes the JSON through ContentNegotiation.
        val response = httpClient.get("ip")
        return response.body()
    }
}
