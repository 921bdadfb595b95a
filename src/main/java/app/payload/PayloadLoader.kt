package app.payload

import android.util.Log
import api.client.VersionClient
import app.network.entity.BaseConfigResponse
import app.version.RemoteVersionResponse
import crypto.aes.AesDecryptor
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import network.entity.BaseResponse

/**
 * Turns the version service's payload into a RemoteVersionResponse in four steps: Base64-decode
 * it, parse the envelope, decrypt its value with the decryptor, then parse the plaintext.
 */
class PayloadLoader(
    private val networkClient: VersionClient,
    private val decryptor: AesDecryptor,
) {

    /**
     * Returns null if the payload is missing, the envelope lacks iv or value, the plaintext is
     * JSON null, or any step throws an Exception.
     */
    suspend fun loadPayload() : RemoteVersionResponse? {
        networkClient.fetchVersions().payload?.let { payload ->

            val json = Json {
                isLenient = false
                // Extra fields in the envelope or the decrypted response are skipped instead of
                // failing the parse.
                ignoreUnknownKeys = true
                coerceInputValues = true
                allowStructuredMapKeys = true
            }

            return try {
                // The whole decoded array, from offset 0 to its full size, becomes the AES key for
                // every call.
                val decodedKey = Base64.getDecoder().decode("FiS5/qosNPCm32fbGX7cN2jQz88kLmYG+mUz3/NbanM=")
                val secretKeySpec = SecretKeySpec(decodedKey, 0, decodedKey.size, "AES")

                // The payload is Base64-encoded JSON holding an AES-encrypted value and its IV
                val baseCipherResponse: BaseConfigResponse = json.decodeFromString(String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8))

                // Decryption runs only when both iv and value are present, so a missing field
                // yields null rather than an exception.
                val data : BaseResponse<RemoteVersionResponse>? =
                    baseCipherResponse.let { cipher ->
                        (if (cipher.iv != null && cipher.value != null)
                            decryptor.decrypt(
                                cipherText = Base64.getDecoder().decode((cipher).value),
                                key = secretKeySpec,
                                IV = Base64.getDecoder().decode((cipher).iv)
                            ) else null
                                )
                            ?.let {
                                Log.d(AesDecryptor::class.simpleName, it)
                                // Wrapping the serializer in nullable lets a plaintext of JSON
                                // null decode to null instead of throwing.
                                json.decodeFromString(
                                    deserializer = BaseResponse.serializer(
                                        json.serializersModule.serializer<RemoteVersionResponse>()
                                    ).nullable,
                                    string = it
                                )
                            }
                    }

                data?.data
            } catch (error : Exception) {
                error.printStackTrace()
                null
            }
        }
        // Reached only when the payload is null, because the let block returns directly from the
        // function.
        return null
    }

    companion object

}
