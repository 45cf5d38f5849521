/*
 * Turns an encrypted string back into text and returns null on any failure instead of throwing.
 */
package com.elrolix.app

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object StreamCipher {
    private const val KEY = "STREAM_KEY_PLACEHOLDER_32_BYTES!"

    // Formato esperado: ENC: + base64( IV[16] + AES-256-CBC/PKCS5 )
    fun decrypt(enc: String): String? = try {
        // Input without the prefix passes through unchanged, so bare base64 is accepted too.
        val data = enc.removePrefix("ENC:")
        val raw = Base64.decode(data, Base64.DEFAULT)
        // The first 16 bytes are the IV and the rest is ciphertext. Input shorter than 16 bytes
        // throws here and yields null.
        val iv = raw.copyOfRange(0, 16)
        val ct = raw.copyOfRange(16, raw.size)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key is the UTF-8 bytes of KEY. AES-256 needs exactly 32 of them.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv))
        String(cipher.doFinal(ct), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
