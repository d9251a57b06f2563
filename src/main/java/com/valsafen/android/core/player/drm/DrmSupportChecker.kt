package com.valsafen.android.core.player.drm

import android.media.MediaDrm
import java.util.UUID

class DrmSupportChecker {
    private val supportedUuids: HashMap<UUID, Boolean> = HashMap()

    /**
     * Check if the given key system (`UUID`) is supported.
     * PlayReady is always reported as unsupported; other results are cached per UUID.
     *
     * @param rawUuid The key system by its UUID.
     * @param mimeType The container mime type for which the key system should be supported.
     * @return `true` if the given key system is supported.
     */
    fun supportsKeySystem(rawUuid: String, mimeType: String): Boolean {
        // A malformed string throws IllegalArgumentException here, before anything is cached.
        val uuid = UUID.fromString(rawUuid)
        // PlayReady is rejected before the cache lookup, so it is never stored and never queried
        // from MediaDrm.
        if (playReadyUuid == uuid) {
            return false
        }

        return supportedUuids.getOrPut(uuid) {
            MediaDrm.isCryptoSchemeSupported(uuid, mimeType)
        }
    }

    /**
     * Check if the given encryption scheme is supported and allowed.
     * Allowed schemes: cenc and cbcs
     *
     * @param encryptionScheme The scheme to check for support and whether its allowed.
     * @return `true` if the scheme is supported and allowed.
     */
    fun supportsEncryptionScheme(encryptionScheme: String?): Boolean {
        // Only the exact lowercase names pass; "cbcs-1-9", null and anything else return false.
        return when (encryptionScheme) {
            "cenc" -> true
            "cbcs" -> true
            "cbcs-1-9" -> false
            else -> false
        }
    }
}
