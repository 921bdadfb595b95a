/*
 * Adds a response validator and an exception handler to the Ktor client so that unsuccessful
 * responses reach callers as NetworkException. The validator logs each status code and throws for
 * the listed ranges. Client errors are thrown as ClientRequestException, so the handler can read
 * their body for an error message. The handler wraps any other exception it receives in a
 * NetworkException.
 */
package app.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.LogRecorder
import network.entity.HttpStatusRanges
import network.entity.NetworkException

/**
 * Installs response validation on the Ktor client. Responses whose status code
 * falls in the redirect, server-error, client-error or undefined (>= 600) range
 * are turned into exceptions, and failures are converted into [NetworkException].
 */
fun HttpClientConfig<*>.installResponseValidation(logInterceptor: LogRecorder) {
    HttpResponseValidator {
        validateResponse { response ->
            val statusCode = response.status.value
            // The status is logged before the range checks, so successful responses are recorded
            // too.
            logInterceptor.log("HTTP status: $statusCode")
            // A status that matches no branch leaves the response untouched, and the call
            // continues normally.
            when {
                // Each NetworkException thrown here carries the status code and a RuntimeException
                // named after its range as the cause.
                statusCode in HttpStatusRanges.redirect ->
                    throw NetworkException(
                        "RedirectResponseException [Response Code = $statusCode]",
                        statusCode,
                        RuntimeException("RedirectResponseException")
                    )
                statusCode in HttpStatusRanges.serverError ->
                    throw NetworkException(
                        "ServerResponseException [Response Code = $statusCode]",
                        statusCode,
                        RuntimeException("ServerResponseException")
                    )
                // Client errors are converted by the exception handler below.
                statusCode in HttpStatusRanges.clientError ->
                    throw ClientRequestException(
                        response,
                        "ClientRequestException"
                    )
                // With Int.MAX_VALUE as the upper bound, this check is open-ended: for example,
                // both 600 and 999 land here.
                statusCode in 600..Int.MAX_VALUE ->
                    throw NetworkException(
                        "ResponseException [Response Code = $statusCode]",
                        statusCode,
                        RuntimeException("ResponseException")
                    )
            }
        }

        handleResponseExceptionWithRequest { cause, _ ->
            logInterceptor.log("HTTP ResponseExceptionWithRequest: $cause")
            // A cause of any other type is wrapped with its own message and a null status code.
            when (cause) {
                // Already converted (e.g. by validateResponse above) — pass through
                is NetworkException -> {}
                is ClientRequestException -> {
                    // Try to parse the server error body for a meaningful message.
                    try {
                        val rawBody = cause.response.bodyAsText()
                        // Malformed or non-JSON text makes this throw SerializationException,
                        // which the outer catch turns into a NetworkException.
                        val jsonBody = Json.parseToJsonElement(rawBody)
                        // Error text is taken from the "message" field, else from "error"
                        val errorMsg = try {
                            // jsonObject throws when the body is a JSON array or primitive, and
                            // jsonPrimitive throws when the field is an object. The inner catch
                            // turns both into null. For example, {"error":"bad token"} with no
                            // "message" field yields bad token.
                            jsonBody.jsonObject["message"]?.jsonPrimitive?.content
                                ?: jsonBody.jsonObject["error"]?.jsonPrimitive?.content
                        } catch (_: Exception) {
                            null
                        }
                        if (errorMsg != null) {
                            // NetworkException is not a SerializationException, so it escapes the
                            // outer catch. The original ClientRequestException stays attached as
                            // its cause.
                            throw NetworkException(
                                errorMsg,
                                cause.response.status.value,
                                cause
                            )
                        } else {
                            // Without a usable field, the status description becomes the message,
                            // for example Not Found for 404.
                            throw NetworkException(
                                cause.response.status.description,
                                cause.response.status.value,
                                cause
                            )
                        }
                    } catch (_: SerializationException) {
                        // Reading or parsing the body failed
                        throw NetworkException(
                            "SerializationException: ${cause.message}",
                            cause.response.status.value,
                            cause
                        )
                    }
                }
                else -> throw NetworkException(cause.message, null, cause)
            }
        }
    }
}
