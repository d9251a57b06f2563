package com.valsafen.android.core.player.drm

import com.valsafen.android.internal.util.Result
import java.nio.ByteBuffer

/**
 * A factory that produces NativeAesDecryptor's.
 */
object NativeAesDecryptorFactory {
    /**
     * Create an NativeAesDecryptor.
     *
     * @param key A ByteBuffer containing the decryption key.
     * @param iv A ByteBuffer containing the iv, initialisation vector, with which this key should be used.
     * @return An aes decryptor wrapped inside a Result, to indicate failure.
     */
    fun create(key: ByteBuffer, iv: ByteBuffer): Result<NativeAesDecryptor> {
        // Every exception from the constructor, including the declared crypto ones, becomes a
        // failed Result, so callers never see a throw.
        return try {
            Result.success(NativeAesDecryptor(key, iv))
        } catch (e: Exception) {
            Result.failure(Exception("Error during initialization of the AES128 decryptor.", e))
        }
    }
}
