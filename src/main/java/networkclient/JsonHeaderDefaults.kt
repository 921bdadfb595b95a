/*
 * Default-request block that gives every ApiClient request a JSON Content-Type header.
 */
package networkclient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header

internal val JsonHeaderDefaults: DefaultRequest.DefaultRequestBuilder.() -> Unit = {
    header("Content-Type", "application/json")
}
