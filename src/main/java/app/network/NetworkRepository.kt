/*
 * Holds a plain HTTP client; the class body declares no further members.
 */
package app.network

import api.client.PlainHttpClient

class NetworkRepository(private val networkClient: PlainHttpClient) {
}
