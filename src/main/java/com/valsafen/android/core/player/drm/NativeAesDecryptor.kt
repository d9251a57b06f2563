/*
 * Decrypts AES in CBC mode with PKCS5 padding through one Cipher set up in the constructor, which
 * throws if the key or IV is rejected. Chunks pass through update, which returns plaintext as
 * whole blocks become ready; a doFinal call then removes the padding and ends the message, with
 * failures returned as a Result.
 */
package com.valsafen.android.core.player.drm

import com.valsafen.android.internal.util.Result
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class NativeAesDecryptor @Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    NoSuchPaddingException::class,
) internal constructor(
    key: ByteBuffer,
    iv: ByteBuffer,
) {
    private val cipher: Cipher

    init {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        // Each buffer is read from its backing array at arrayOffset for limit bytes, so it must be
        // array-backed, and its position is ignored.
        val algorithmParams = IvParameterSpec(iv.array(), iv.arrayOffset(), iv.limit())
        val algorithmKey = SecretKeySpec(key.array(), key.arrayOffset(), key.limit(), "AES")

        cipher.init(Cipher.DECRYPT_MODE, algorithmKey, algorithmParams)
        this.cipher = cipher
    }

    fun doFinal(): Result<ByteBuffer> {
        return try {
            Result.success(ByteBuffer.wrap(cipher.doFinal()))
        } catch (e: Exception) {
            Result.failure(Exception("Error during AES128 decrypt.", e))
        }
    }

    fun doFinal(data: ByteBuffer): Result<ByteBuffer> {
        return try {
            Result.success(ByteBuffer.wrap(cipher.doFinal(data.array(), data.arrayOffset(), data.limit())))
        } catch (e: Exception) {
            Result.failure(Exception("Error during AES128 decrypt.", e))
        }
    }

    /**
     * A block cipher's update yields null while the input is shorter than a block, and that
     * becomes an empty buffer.
     */
    fun update(data: ByteBuffer): ByteBuffer {
        return ByteBuffer.wrap(
            cipher.update(
                data.array(),
                data.arrayOffset(),
                data.limit(),
            ) ?: ByteArray(0),
        )
    }
}
