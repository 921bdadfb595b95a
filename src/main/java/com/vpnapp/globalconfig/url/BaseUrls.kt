/*
 * Supplies one fixed default base URL for the API.
 */
package com.vpnapp.globalconfig.url

object BaseUrls {
    fun defaultUrl(): String = "https://api.example/"
}
