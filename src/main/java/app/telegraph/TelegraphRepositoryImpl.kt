/*
 * Fetches the domain configuration from the API, picks the main domain using the global config,
 * and returns it as TelegraphDomains. Each domain is first given a trailing slash; the API and
 * geolocation domains are then checked with live GET requests, and the CDN domain is only
 * normalized. Any domain that is null, empty or fails its check becomes null in the result. The
 * slash is added before verification so the geolocation probe URL forms as "domain/ip".
 */
package app.telegraph

import android.util.Log
import config.GlobalConfig
import telegraph.TelegraphDomains
import telegraph.api.TelegraphApi
import app.telegraph.TelegraphRepository
import telegraph2.fetchMainDomain
import java.net.HttpURLConnection
import java.net.URL

class TelegraphRepositoryImpl(
    private val telegraphApi: TelegraphApi,
    private val globalConfig: GlobalConfig
) : TelegraphRepository {

    override suspend fun fetchTelegraphConfig(): TelegraphDomains {
        val data = telegraphApi.fetchTelegraphResponse()

        val domain = data.fetchMainDomain(globalConfig)

        // Adding the slash comes first because the value returned on success is this slashed
        // string.
        val api = domain.domainApi.withTrailingSlash().verifyApi()
        val gapi = domain.domainGapi.withTrailingSlash().verifyGeolocation()
        val cdn = domain.domainCdn.withTrailingSlash().nonBlankOrNull()

        return TelegraphDomains(domainApi = api, domainCdn = cdn, domainGapi = gapi)
    }


    /**
     * Null and empty give null; "a" becomes "a/" and "a/" is unchanged.
     */
    private fun String?.withTrailingSlash(): String? {
        return if (this.isNullOrEmpty()) null
        else if (this.last() == '/') this else "$this/"
    }

    /**
     * Rejects the literal text "null" as well as empty and whitespace-only values.
     */
    private fun String.isValidValue(): Boolean =
        this.isNotEmpty() && this.isNotBlank() && this != "null"

    private fun String?.verifyApi(): String? {
        if (this.isNullOrEmpty()) return null

        // Only a 200 response is checked further; exceptions from opening or reading the
        // connection are not caught here and propagate out of fetchTelegraphConfig.
        val connection = URL(this).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        return if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val response = StringBuilder()
            connection.inputStream.bufferedReader().use { reader ->
                reader.lines().forEach { response.append(it) }
            }
            // Lines are appended without separators, so the body must equal this exact text once
            // line breaks are removed; any spacing or extra field leaves the domain unverified.
            if (response.toString() == "{\"service\":\"OK\"}") {
                Log.d("TelegraphRepositoryImpl.verifiedApi", "verified domain $this")
                this  // Домен успешно прошёл проверку
            } else {
                Log.d("TelegraphRepositoryImpl.verifiedApi", "unverified domain")
                null
            }
        } else {
            Log.d("TelegraphRepositoryImpl.verifiedApi", "unverified domain")
            null
        }
    }

    private fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotEmpty() }

    private fun String?.verifyGeolocation(): String? {
        if (this.isNullOrEmpty()) return null

        val connection = URL(this + "ip").openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        return if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val response = StringBuilder()
            connection.inputStream.bufferedReader().use { reader ->
                reader.lines().forEach { response.append(it) }
            }

            val hasCountryCode = response.toString()
                .takeIf { it.contains("\"country_code\"") }
                ?.substringAfter("\"country_code\"")
                ?.substringAfter(":\"")
                ?.substringBefore("\",")?.isValidValue() ?: false

            if (hasCountryCode) {
                Log.d("TelegraphRepositoryImpl.verifiedGeolocation", "verified domain $this")
                this
            } else {
                Log.d("TelegraphRepositoryImpl.verifiedGeolocation", "unverified domain")
                null
            }
        } else {
            Log.d("TelegraphRepositoryImpl.verifiedGeolocation", "unverified domain")
            null
        }
    }
}
