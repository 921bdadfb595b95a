/*
 * Extracts an encrypted domain list from a Telegraph page response and decrypts it with a Base64
 * key from GlobalConfig. decodeDomains walks to the first child of the first content node, unwraps
 * a Base64 JSON envelope, and hands the ciphertext and IV to decryptAes. fetchMainDomain turns a
 * null result into a RuntimeException, and decryption failures also surface as RuntimeException.
 */
package telegraph2

import android.util.Log
import app.network.entity.BaseConfigResponse
import app.network.entity.TelegraphResponse
import config.GlobalConfig
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import network.entity.DomainsResponse

fun TelegraphResponse.fetchMainDomain(globalConfig: GlobalConfig): DomainsResponse {
    return decodeDomains(this, globalConfig.telegraphKey)
        ?: throw RuntimeException("telegraph returns null")
}

private fun decodeDomains(response: TelegraphResponse, keyBase64: String): DomainsResponse? {
    // A missing node at any step (result, first content, first child) returns null, which
    // fetchMainDomain reports as an error.
    val res = response.result ?: return null
    val content = res.content?.firstOrNull() ?: return null
    val text = content.children?.firstOrNull() ?: return null
    // Invalid Base64 in the key or page text throws IllegalArgumentException instead of returning
    // null.
    val keyBytes = Base64.getDecoder().decode(keyBase64)
    val key = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
    // The page text is Base64 JSON holding a Base64 IV and AES-CBC ciphertext.
    val sealedBytes = Base64.getDecoder().decode(text)
    // Uses the platform default charset.
    val sealedText = String(sealedBytes)
    // Lenient parsing accepts relaxed JSON. The same instance also parses the decrypted domains
    // below.
    val json = Json { isLenient = true }
    val sealedBox = json.decodeFromString<BaseConfigResponse>(sealedText)
    val iv = sealedBox.iv ?: return null
    val sealedData = sealedBox.value ?: return null
    val encrypted = Base64.getDecoder().decode(sealedData)
    val initializationVector = Base64.getDecoder().decode(iv)

    val domainsJson = decryptAes(encrypted, key, initializationVector)
    Log.d("Telegraph", "domains = $domainsJson")

    val domains = json.decodeFromString<DomainsResponse>(domainsJson)
    Log.d("Telegraph", "main domain = ${domains.domainApi}")

    return domains
}

private fun decryptAes(bytes: ByteArray, key: SecretKey, initVector: ByteArray): String {
    try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val keySpec = SecretKeySpec(key.encoded, "AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(initVector))

        // doFinal strips PKCS5 padding and throws on a wrong key, IV or padding. The catch prints
        // the trace and rethrows as RuntimeException.
        val plainBytes: ByteArray? = cipher.doFinal(bytes)

        return String(plainBytes!!)
    } catch (e: Exception) {
        e.printStackTrace()
        throw RuntimeException("cannot decode telegraph response")
    }
}
