/*
 * Decrypts AES-CBC ciphertext with PKCS5 padding into a UTF-8 string. It returns null and prints
 * the stack trace on any exception, such as a wrong key, a bad IV length or bad padding.
 */
package crypto.aes

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {

    fun decrypt(
        cipherText: ByteArray,
        key: SecretKey,
        IV: ByteArray
    ): String? =
        try {
            // A new Cipher is made on each call, so calls share no cipher state, and the key's raw
            // bytes are rewrapped as an AES key.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(key.encoded, "AES"),
                    IvParameterSpec(IV)
                )
            }
            String(
                cipher.doFinal(cipherText),
                charset("UTF-8")
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
