/*
 * Builds a private Ktor CIO client for config.baseUrl that sends JSON and user-agent headers but,
 * unlike the client for config.apiUrl, no UUID-APP device header.
 */
package api.client

import config.GlobalConfig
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

class PlainHttpClient(
    private val config: GlobalConfig,
    json: Json,
) {
    private val httpClient = HttpClient(CIO) {
        engine {
            // Ten seconds, counted in milliseconds by CIO.
            requestTimeout = 10_000
        }

        // Request and response bodies are converted with the Json instance passed in, so its
        // settings govern encoding and decoding.
        install(ContentNegotiation) {
            json(json)
        }

        defaultRequest {
            url(config.baseUrl)
            header("Content-Type", "application/json")
            header("user-agent", buildUserAgent(config.appInfo.version))
        }

        installLogging()
        installResponsePrinter()
        installResponseValidation()
    }
}
