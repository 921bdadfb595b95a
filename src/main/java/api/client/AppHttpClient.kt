/*
 * Builds a Ktor CIO client whose requests default to config.apiUrl with JSON, user-agent and
 * device-id headers, and exposes it publicly as httpClient for callers to send requests on.
 */
package api.client

import config.GlobalConfig
import app.device.DeviceInfoProvider
import app.network2.buildUserAgent
import app.network2.installLogging
import app.network2.installResponsePrinter
import app.network2.installResponseValidation
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class AppHttpClient(
    private val config: GlobalConfig,
    json: Json,
) {
    val httpClient = HttpClient(CIO) {
        engine {
            // Milliseconds, so each request gets at most ten seconds.
            requestTimeout = 10_000
        }

        install(ContentNegotiation) {
            json(json)
        }

        // Ktor runs this block for every request, so the URL and header values are read again each
        // time rather than once at construction.
        defaultRequest {
            url(config.apiUrl)
            header("Content-Type", "application/json")
            header("user-agent", buildUserAgent(config.appInfo.version))
            header("UUID-APP", DeviceInfoProvider.getDeviceId())
        }

        installLogging()
        installResponsePrinter()
        installResponseValidation()
    }
}
