// Stands in for the app's backend (API, CDN, geolocation lookup and the Telegraph page): one JDK
// HTTP server on 127.0.0.1 serving the endpoints the app calls from stubs/backend/data.json.
package backend

import android.content.Context
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import config.creepy.CreepyConfig
import config.creepy.CreepyTelegraphConfig
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import prefs.AppPreferences

object BackendStub {
    class Post(val path: String, val body: JsonObject, val headers: Map<String, String>)

    /** Every POST received, in order. */
    val posts = CopyOnWriteArrayList<Post>()

    /** Domains the Telegraph page announces, relative to the base URL (e.g. "api/"); tests may change them. */
    val domains = mutableMapOf<String, String>()

    /** Releases served in versions.json by flavour ("free", "playMarket"); tests may change them. */
    val versions = mutableMapOf<String, JsonElement>()

    private var server: HttpServer? = null
    private lateinit var context: Context
    private lateinit var data: JsonObject
    lateinit var baseUrl: String
        private set

    /**
     * Starts the server once per JVM and points the app's settings (the keys the debug panel
     * writes) at it. Returns the base URL.
     */
    @Synchronized
    fun start(context: Context): String {
        this.context = context
        if (server == null) {
            data = Json.parseToJsonElement(File(System.getProperty("user.dir"), "stubs/backend/data.json").readText()).jsonObject
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            http.createContext("/") { exchange -> exchange.use { handle(it) } }
            http.start()
            server = http
            baseUrl = "http://127.0.0.1:${http.address.port}/"
        }
        posts.clear()
        domains.clear()
        versions.clear()
        versions.putAll(data["versions"]!!.jsonObject)
        data["domains"]!!.jsonObject.forEach { (key, value) -> domains[key] = value.jsonPrimitive.content }
        val prefs = AppPreferences(context)
        listOf("UrlProvider.KEY_URL", "CdnUrlProvider.KEY_URL", "GapiUrlProvider.KEY_URL", "TelegraphUrlProvider.KEY_URL")
            .forEach { prefs.putString(baseUrl, it) }
        return baseUrl
    }

    private fun handle(exchange: HttpExchange) {
        // Domains announced by the Telegraph page are prefixes of this same server.
        val path = exchange.requestURI.path.replace(Regex("/+"), "/").removePrefix("/").replaceFirst(Regex("^(api|cdn|gapi)/"), "")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            exchange.requestMethod == "POST" -> {
                val json = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
                posts += Post(path, json, exchange.requestHeaders.mapValues { it.value.joinToString() })
                if (path == "v2/user/support/ticket" && json["email"]?.jsonPrimitive?.content?.contains("@") != true) {
                    reply(exchange, 400, """{"message":"email is invalid"}""")
                } else reply(exchange, 200, "{}")
            }
            path == "" -> reply(exchange, 200, """{"service":"OK"}""")
            path == "ip" -> reply(exchange, 200, data["geolocation"].toString())
            path.endsWith("versions.json") -> {
                val plain = buildJsonObject { put("data", JsonObject(versions)) }
                val payload = encrypt(plain.toString(), data["versionsKey"]!!.jsonPrimitive.content)
                reply(exchange, 200, buildJsonObject { put("payload", payload) }.toString())
            }
            path == "getPage/" + data["telegraphPath"]!!.jsonPrimitive.content -> {
                val plain = buildJsonObject { domains.forEach { (key, value) -> put(key, baseUrl + value) } }
                val text = encrypt(plain.toString(), CreepyTelegraphConfig(AppPreferences(context)).getTelegraphKey())
                // The page always carries its content and has no url field, and its path repeats
                // the request path with getPage/ in front. Telegraph's getPage returns content
                // only when return_content is true, always includes the page url, and gives the
                // bare page path.
                reply(exchange, 200, """{"ok":true,"result":{"path":"$path","title":"t","description":"",""" +
                    """"content":[{"tag":"p","children":["$text"]}],"views":0}}""")
            }
            path == "v1/servers" -> {
                val region = query["region"]
                val servers = data["servers"]!!.jsonArray.filter { server ->
                    server.jsonObject["regions"]!!.jsonArray.any { it.jsonPrimitive.content == region }
                }
                reply(exchange, 200, JsonArray(servers).toString())
            }
            path == "v1/connection/config" -> {
                val node = data["nodes"]!!.jsonObject[query["server_id"]]?.jsonObject
                val fields = node?.get("protocols")?.jsonObject?.get(query["protocol"])?.jsonObject
                if (node == null || fields == null) return reply(exchange, 404, """{"message":"no node"}""")
                val config = JsonObject(node["common"]!!.jsonObject + fields)
                val payload = encrypt(config.toString(), CreepyConfig(AppPreferences(context)).getCreepyKey())
                reply(exchange, 200, buildJsonObject { put("payload", payload) }.toString())
            }
            else -> reply(exchange, 404, """{"message":"not found"}""")
        }
    }

    /** AES/CBC/PKCS5 with a random IV, wrapped as Base64 of the JSON envelope {iv, value}. */
    private fun encrypt(plain: String, keyBase64: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(keyBase64), "AES"), IvParameterSpec(iv))
        val encoder = Base64.getEncoder()
        val envelope: JsonElement = buildJsonObject {
            put("iv", encoder.encodeToString(iv))
            put("value", encoder.encodeToString(cipher.doFinal(plain.toByteArray())))
        }
        return encoder.encodeToString(envelope.toString().toByteArray())
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
