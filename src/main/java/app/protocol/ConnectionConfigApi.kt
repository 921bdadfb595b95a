/*
 * Fetches a node's connection config from the backend and decrypts it. The route comes from the
 * first value of the global config flow. The request carries device headers and the chosen
 * protocol, flavor, client type, country and server. The response payload is Base64 JSON of an
 * {iv, value} envelope, whose value is AES-decrypted with the creepy key and parsed into a
 * ConnectionConfigResponse. Each missing piece returns null, while malformed Base64 or JSON throws
 * instead.
 */
package app.protocol

import android.app.Application
import app.network.entity.BaseConfigResponse
import app.vpn.entity.ConnectionConfigResponse
import app.vpn2.ProductFlavor
import app.vpn2.VpnProtocol
import config.creepy.CreepyConfig
import crypto.aes.AesDecryptor
import java.util.Base64
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import networkclient.ApiClient
import prefs.AppPreferences
import traffic.DeviceInfoSource
import ui.VpnGlobalConfigFeature

/**
 * Asks the backend for a node's connection config on the stored route; the payload is an
 * {iv, value} envelope encrypted with the creepy key.
 */
class ConnectionConfigApi(
    private val application: Application,
    private val apiClient: ApiClient,
    private val preferencesStorage: AppPreferences,
    private val vpnGlobalConfigFeature: VpnGlobalConfigFeature,
    private val deviceInfoSource: DeviceInfoSource,
) {
    /**
     * ignoreUnknownKeys lets extra server fields pass instead of failing the decode. It serves
     * both the envelope and the final response.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetchConnectionConfig(
        flavor: ProductFlavor,
        protocol: VpnProtocol,
        clientType: String,
        countryId: Long?,
        serverId: Long?,
    ): ConnectionConfigResponse? {
        // first() suspends until the config flow emits once. A null config or a null route returns
        // null before any request is sent.
        val route = vpnGlobalConfigFeature.configFlow.first()?.connectionConfigRoute ?: return null
        // countryId and serverId are sent as given, including when they are null.
        val response = apiClient.sendRequest(
            route,
            mapOf("UUID-APP" to deviceInfoSource.getDeviceId(), "device-info" to deviceInfoSource.getEncodedInfo(application)),
            arrayOf(
                "protocol" to protocol.toProtocol().serverKey,
                "flavor" to flavor.key,
                "client_type" to clientType,
                "country_id" to countryId,
                "server_id" to serverId,
            ),
        )
        // A missing payload returns null, but bad Base64 throws IllegalArgumentException and bad
        // JSON throws a serialization exception, so neither of those turns into null.
        val envelope = json.decodeFromString<BaseConfigResponse>(String(Base64.getDecoder().decode(response.payload ?: return null)))
        // The key is read and decoded again on every call, so a stored key change applies to the
        // next fetch.
        val key = Base64.getDecoder().decode(CreepyConfig(preferencesStorage).getCreepyKey())
        // A null from decrypt, or a missing value or iv, ends the fetch with null.
        val text = AesDecryptor().decrypt(
            cipherText = Base64.getDecoder().decode(envelope.value ?: return null),
            key = SecretKeySpec(key, "AES"),
            IV = Base64.getDecoder().decode(envelope.iv ?: return null),
        ) ?: return null
        return json.decodeFromString<ConnectionConfigResponse>(text)
    }

    /**
     * The when is exhaustive, so adding a VpnProtocol entry fails compilation until it maps to a
     * Protocol whose serverKey is sent.
     */
    private fun VpnProtocol.toProtocol(): Protocol = when (this) {
        VpnProtocol.IKEV2 -> Protocol.IKE_2
        VpnProtocol.OPEN_VPN_TCP -> Protocol.TCP
        VpnProtocol.OPEN_VPN_UDP -> Protocol.UDP
        VpnProtocol.PLANET_X_TCP -> Protocol.TCP_XOR
        VpnProtocol.PLANET_X_UDP -> Protocol.UDP_XOR
        VpnProtocol.X_RAY -> Protocol.X_RAY
    }
}
