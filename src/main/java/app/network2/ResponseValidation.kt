package app.network2

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import io.ktor.http.toURI
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.entity.HttpStatusRanges
import network.entity.InvalidDataException
import network.entity.NetworkException

/**
 * Installs the Ktor HttpResponseValidator plugin.
 * In this plugin, we define which exceptions should be thrown depending on the status code of the response.
 */
internal fun HttpClientConfig<*>.installResponseValidation() {
    HttpResponseValidator {
        validateResponse { response ->
            val responseStatusCode = response.status.value
            println("HTTP status: $responseStatusCode")

            // Checks run in this order: redirect, server error, client error, then 600 and above.
            // A status in none of these passes validation.
            if (responseStatusCode in HttpStatusRanges.redirect) {
                throw NetworkException(
                    message = "RedirectResponseException",
                    code = responseStatusCode,
                    cause = RuntimeException("RedirectResponseException")
                )
            }

            if (responseStatusCode in HttpStatusRanges.serverError) {
                throw NetworkException(
                    message = "ServerResponseException",
                    code = responseStatusCode,
                    cause = RuntimeException("ServerResponseException")
                )
            }

            val ignoreErrorsList = listOf("v2/user/support/ticket")

            if (responseStatusCode in HttpStatusRanges.clientError) {
                val path = response.request.url.toURI().path
                // On paths containing a listed segment, only 400 becomes InvalidDataException.
                // Other client errors there, and all client errors elsewhere, throw
                // ClientRequestException, which is mapped below.
                if (ignoreErrorsList.any { path.contains(it) }) {
                    if (responseStatusCode == HttpStatusCode.BadRequest.value) {
                        throw InvalidDataException(
                            message = "ClientRequestException",
                            code = responseStatusCode,
                            cause = RuntimeException("ClientRequestException")
                        )
                    }
                    throw ClientRequestException(response, "ClientRequestException")
                }
                throw ClientRequestException(response, "ClientRequestException")
            }

            if (responseStatusCode in 600..Int.MAX_VALUE) {
                throw NetworkException(
                    message = "ResponseException",
                    code = responseStatusCode,
                    cause = RuntimeException("ResponseException")
                )
            }
        }

        // Causes other than NetworkException, InvalidDataException and ClientRequestException are
        // wrapped with neither a message nor a status code.
        handleResponseExceptionWithRequest { cause: Throwable, _ ->
            /**
             * A NetworkException or InvalidDataException thrown by validateResponse is already mapped
             * and is left unchanged.
             * @see NetworkException
             **/
            when (cause) {
                // If already mapped, don't modify
                is NetworkException, is InvalidDataException -> return@handleResponseExceptionWithRequest
                // wrap into NetworkException and throw
                !is ClientRequestException -> throw NetworkException(message = null, code = null, cause = cause)
            }
            /** if [cause] is ClientRequestException then read the error message from the response body and throw it **/

            // parse http error message from response
            try {
                val json = Json.parseToJsonElement(cause.response.bodyAsText())

                // A body that is not an object, or a value that is not a primitive, gives null.
                // "error" is used only when the "message" key is absent, so a JSON null message
                // gives the text "null".
                val errorMessage: String? = try {
                    (json.jsonObject["message"] ?: json.jsonObject["error"])?.jsonPrimitive?.content
                } catch (e: Exception) {
                    null
                }

                // Without a message, the HTTP status description becomes the message.
                when (errorMessage) {
                    // no message in the response body
                    null -> throw NetworkException(
                        message = cause.response.status.description,
                        code = cause.response.status.value,
                        cause = cause
                    )
                    // message found
                    else -> throw NetworkException(
                        message = errorMessage,
                        code = cause.response.status.value,
                        cause = cause
                    )
                }
            } catch (e: SerializationException) {
                // fall through to the exception with the status code only
            }
            // This is reached only when SerializationException was caught, and it carries the status
            // code but no message.
            throw NetworkException(
                message = null,
                code = cause.response.status.value,
                cause = cause
            )
        }
    }
}
