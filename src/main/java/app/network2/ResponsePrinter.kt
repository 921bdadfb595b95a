/*
 * Registers a Ktor ResponseObserver that prints every response's numeric HTTP status code to
 * standard output.
 */
package app.network2

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.observer.ResponseObserver

/**
 * Prints the HttpStatusCode to the console.
 */
fun HttpClientConfig<*>.installResponsePrinter() {
    install(ResponseObserver) {
        onResponse { response ->
            println("HTTP status: ${response.status.value}")
        }
    }
}
