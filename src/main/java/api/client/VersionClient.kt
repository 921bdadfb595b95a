/*
 * Fetches a BasePayloadResponse from a versions JSON file under globalConfig.baseUrl, choosing the
 * file by build type. One CIO client is built per instance with a ten-second timeout, JSON
 * decoding, default headers and the shared plugins, so fetchVersions only picks a relative path
 * and decodes the body.
 */
package api.client

import app.buildtype.BuildType
import config.GlobalConfig
import app.network2.buildUserAgent
import app.network2.installLogging
import app.network2.installResponsePrinter
import app.network2.installResponseValidation
import app.network.entity.BasePayloadResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class VersionClient(
    val globalConfig: GlobalConfig,
    json: Json,
) {
    private val httpClient = HttpClient(CIO) {
        engine { requestTimeout = 10_000 }
        install(ContentNegotiation) { json(json) }
        defaultRequest {
            url(globalConfig.baseUrl)
            header("Content-Type", "application/json")
            header("user-agent", buildUserAgent(globalConfig.appInfo.userAgent))
        }
        installLogging()
        installResponsePrinter()
        installResponseValidation()
    }

    suspend fun fetchVersions(): BasePayloadResponse {
        // The key passed to fromKey is the literal "release", so the file chosen depends only on
        // how fromKey maps that key. Because this when is an expression with no else, it must name
        // every BuildType, and each new constant needs a branch here.
        val path: String = when (BuildType.fromKey("release")) {
            // Debug, dev and unknown builds read dev-versions.json.
            BuildType.DEBUG,
            BuildType.RELEASE_DEV,
            BuildType.UNKNOWN,
            -> {
                "update/v1/54ae0088-b760-4cbf-8baa-e8ad1d30d091/dev-versions.json"
            }

            // DEBUG_PROD and RELEASE read versions.json from the same directory.
            BuildType.DEBUG_PROD,
            BuildType.RELEASE,
            -> "update/v1/54ae0088-b760-4cbf-8baa-e8ad1d30d091/versions.json"
        }
        val response = httpClient.get(path)
        return response.body()
    }
}
