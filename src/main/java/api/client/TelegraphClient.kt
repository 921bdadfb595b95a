/*
 * Fetches one fixed page from the service at config.telegraphUrl as a TelegraphResponse, using a
 * private CIO client built at construction with the same timeout, JSON and header setup as the
 * other clients.
 */
package api.client

import config.GlobalConfig
import app.network.entity.TelegraphResponse
import app.network2.buildUserAgent
import app.network2.installLogging
import app.network2.installResponsePrinter
import app.network2.installResponseValidation
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

open class TelegraphClient(
    private val config: GlobalConfig,
    json: Json,
) {
    private val httpClient = HttpClient(CIO) {
        engine {
            requestTimeout = 10_000
        }

        install(ContentNegotiation) {
            json(json)
        }

        defaultRequest {
            url(config.telegraphUrl)
            header("Content-Type", "application/json")
            header("user-agent", buildUserAgent(config.appInfo.version))
        }

        installLogging()
        installResponsePrinter()
        installResponseValidation()
    }

    /**
     * The relative path resolves against config.telegraphUrl set in defaultRequest, and body()
     * decodes the reply with the injected Json; the call suspends until the reply arrives or the
     * ten-second timeout fails it.
     */
    suspend fun getPage(): TelegraphResponse = httpClient
        .get("getPage/A-04-02-45?return_content=true")
        .body()
}
