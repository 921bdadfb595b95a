/*
 * Installs a response observer that prints each response's numeric status code to standard output.
 */
package app.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.observer.ResponseObserver

fun HttpClientConfig<*>.installStatusPrinting() {
    install(ResponseObserver) {
        onResponse {
            println("HTTP status: ${it.status.value}")
        }
    }
}
