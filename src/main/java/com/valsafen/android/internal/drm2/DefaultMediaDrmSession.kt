/*
 * Wraps one MediaDrm session and its MediaCrypto, and drives the license exchange for the player.
 * generateRequest parses the PSSH data, records its key IDs and hands the license request to every
 * registered listener. The response comes back through update, which loads the keys, starts the
 * AVSynchronizer and, for offline licenses, stores the key set and dispatches an offline session
 * event. restoreKeys is the other way to load keys, from a stored key set. Key status changes
 * arrive in updateKeyStatuses, where an expired key makes renewSession reopen the session.
 */
package com.valsafen.android.internal.drm2

import android.media.MediaCrypto
import android.media.MediaCryptoException
import android.media.MediaDrm
import android.os.Build
import androidx.annotation.RequiresApi
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.playerutil.TheoLogger
import com.valsafen.android.internal.util.Result
import com.valsafen.ext.org.mp4parser.tools.UUIDConverter
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import com.valsafen.mediacodec.bridge.DrmSession
import com.valsafen.mediacodec.event.DrmOfflineSessionEvent
import com.valsafen.mediacodec.event.EventDispatcher
import com.valsafen.mediacodec.playerext.AVSynchronizer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlin.Unit

/**
 * The default implementation of DrmSession.
 */
internal class DefaultMediaDrmSession @Throws(MediaCryptoException::class) internal constructor(
    private val mediaDrm: MediaDrm,
    private var sessionId: ByteArray,
    private val uniqueId: Int,
    private val synchronizer: AVSynchronizer,
    private val eventDispatcher: EventDispatcher,
) : DrmSession {
    /**
     * Set to true only after update or restoreKeys succeeds, and it gates hasKey,
     * updateKeyStatuses and session renewal.
     */
    private var keysLoaded: Boolean = false
    /**
     * Selects KEY_TYPE_OFFLINE in generateRequest and turns on offline storage and error events.
     */
    private var offlineLicense: Boolean = false
    private var transferred: Boolean = false
    /**
     * Replaced and the old one released whenever renewSession opens a new session, so a reference
     * fetched before a renewal points to a released object.
     */
    private var mediaCrypto: MediaCrypto = MediaCrypto(DrmUtils.DEFAULT_UUID, sessionId)

    private val keyIds: MutableList<UUID> = ArrayList()
    private val listeners: MutableList<DrmSession.EventsListener> = ArrayList()
    /**
     * Maps a key ID, decoded as UTF-8 text, to a status name from DrmStatusMapper, and
     * renewSession replaces all entries with one session-wide entry.
     */
    private val keyStatuses: MutableMap<String, String> = HashMap()

    /**
     * Acts only once keys were loaded: it closes the old session, releases its crypto object,
     * opens a fresh session and leaves one status entry of "expired". If any step throws, the
     * entry is "internal-error" instead. Both branches return true so renewIfExpired still
     * notifies listeners, and false means nothing was loaded to renew.
     */
    @Synchronized
    private fun renewSession(): Boolean {
        if (keysLoaded) {
            // Cleared before reopening, so later status reports are ignored until new keys arrive
            // through update or restoreKeys.
            keysLoaded = false

            try {
                mediaDrm.closeSession(sessionId)
                mediaCrypto.release()
                sessionId = mediaDrm.openSession()
                mediaCrypto = MediaCrypto(DrmUtils.DEFAULT_UUID, sessionId)

                keyStatuses.clear()
                keyStatuses[""] = "expired"
                return true
            } catch (e: Exception) {
                TheoLogger.logError(DrmStatusMapper.logTag, "Renew session exception: $e")
                keyStatuses.clear()
                keyStatuses[""] = "internal-error"
                return true
            }
        } else {
            return false
        }
    }

    /**
     * Converts the raw key ID to a UUID and compares it with the IDs from the last PSSH or
     * restore, and returns false while keys are not loaded or no IDs are known.
     */
    fun hasKey(keyId: ByteArray?): Boolean {
        if (keysLoaded && keyIds.isNotEmpty()) {
            val uuid = UUIDConverter.convert(keyId)
            for (kid in keyIds) {
                if (kid == uuid) {
                    return true
                }
            }
            return false
        } else {
            return false
        }
    }

    /**
     * Empties the listener list before closing, so no listener receives onClose.
     */
    fun clearAndClose(): Result<Unit> {
        listeners.clear()
        close()

        return Result.success(Unit)
    }

    /**
     * Closes the DRM session and releases the crypto object, then calls onClose on each listener
     * and drops them all.
     */
    override fun close(): Result<Unit> {
        mediaDrm.closeSession(sessionId)
        mediaCrypto.release()
        for (listener in listeners) {
            listener.onClose()
        }
        listeners.clear()
        return Result.success(Unit)
    }

    override fun generateRequest(dataType: Int, data: ByteArray): Result<Unit> {
        TheoLogger.logVerbose(DrmStatusMapper.logTag, "Generate request: $dataType Data length: ${data.size}")

        // Clear existing statuses.
        keyStatuses.clear()

        try {
            val pssh = DrmUtils.parsePssh(data)
            // Key IDs are replaced, not merged, with those found in the new PSSH box.
            keyIds.clear()
            keyIds.addAll(DrmUtils.getKeyIds(pssh))
            for (kid in keyIds) {
                TheoLogger.logVerbose(DrmStatusMapper.logTag, "KeyId = $kid")
            }
            // The key type follows setCreatingOfflineLicense, which therefore has to be called
            // before this point. The raw data is passed as init data with no MIME type or optional
            // parameters.
            val request =
                mediaDrm.getKeyRequest(sessionId, data, null, if (offlineLicense) MediaDrm.KEY_TYPE_OFFLINE else MediaDrm.KEY_TYPE_STREAMING, null)

            val message = request.data

            for (listener in listeners) {
                // Each listener gets its own ByteBuffer over the same request bytes, so one
                // reader's position does not move another's.
                val safeParam = ByteBuffer.wrap(message)
                listener.onMessage("license-request", safeParam)
            }

            return Result.success(Unit)
        } catch (e: Exception) {
            TheoLogger.logError(DrmStatusMapper.logTag, "Get drm request exception: $e")
            // Offline callers learn of the failure through the dispatched event as well as through
            // the returned failure.
            if (offlineLicense) {
                eventDispatcher.dispatchEvent(DrmOfflineSessionEvent(
                    null,
                    CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "Get drm request exception: ${e.message}"))
                )
            }
            return Result.failure(e)
        }
    }

    /**
     * Notifies listeners only when renewSession actually ran, and that happens only with loaded
     * keys.
     */
    fun renewIfExpired() {
        if (renewSession()) {
            notifyKeysUpdated()
        }
    }

    /**
     * Drops the loaded keys and known key IDs but keeps the session itself open.
     */
    override fun remove(): Result<Unit> {
        keysLoaded = false
        keyIds.clear()

        mediaDrm.removeKeys(sessionId)

        return Result.success(Unit)
    }

    @Synchronized
    override fun update(keys: ByteArray): Result<Unit> {
        try {
            TheoLogger.logVerbose(DrmStatusMapper.logTag, "Starting updates. Keys length: ${keys.size}")

            // For offline licenses the returned bytes are the key set ID, which saveSessions
            // stores together with the key IDs. For streaming they are only logged.
            val sessionResponse = mediaDrm.provideKeyResponse(sessionId, keys)

            val keyMap = mediaDrm.queryKeyStatus(sessionId)

            TheoLogger.logVerbose(DrmStatusMapper.logTag,
                "DRM key response successful. Key map size: " + keyMap.size + " SessionId: " + sessionId.contentToString() + " Status: " + keyMap)

            keysLoaded = true

            synchronizer.drmStart()

            TheoLogger.logVerbose(DrmStatusMapper.logTag, "Finishing session updates OK. Session id = " + sessionResponse.contentToString() + " Offline: " + offlineLicense)

            // A null or empty key set ID produces no offline event at all.
            if (offlineLicense && sessionResponse != null && sessionResponse.isNotEmpty()) {
                val storage = DrmOfflineSessionStorage.getInstance()
                if (storage != null) {
                    storage.saveSessions(keyIds, sessionResponse, mediaDrm)
                    eventDispatcher.dispatchEvent(DrmOfflineSessionEvent(
                        keyIds,
                        null,
                    ))
                } else {
                    eventDispatcher.dispatchEvent(DrmOfflineSessionEvent(
                        null,
                        CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "No license storage"))
                    )
                }
            }

            return Result.success(Unit)
        } catch (e: Exception) {
            TheoLogger.logError(DrmStatusMapper.logTag, "Exception on drm key response providing: $e")
            if (offlineLicense) {
                eventDispatcher.dispatchEvent(DrmOfflineSessionEvent(
                    null,
                    CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "Exception on drm key response providing: ${e.message}"))
                )
            }
            return Result.failure(e)
        }
    }

    /**
     * Loads a previously saved offline key set into the current session and adopts the given key
     * IDs. On failure the session is left with no loaded keys and false is returned, with no
     * logging or event.
     */
    fun restoreKeys(keyIds: List<UUID>, offlineKeySetId: ByteArray): Boolean {
        return try {
            mediaDrm.restoreKeys(sessionId, offlineKeySetId)
            this.keyIds.clear()
            this.keyIds.addAll(keyIds)
            keysLoaded = true
            TheoLogger.logVerbose(DrmStatusMapper.logTag, "Restore key success")
            true
        } catch (e: Exception) {
            keysLoaded = false
            this.keyIds.clear()
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun updateKeyStatuses(status: List<MediaDrm.KeyStatus>) {
        if (keysLoaded) {
            for (keyStatus in status) {
                val kid = String(keyStatus.keyId, StandardCharsets.UTF_8)
                val statusName = DrmStatusMapper.statusName(keyStatus.statusCode)

                if (statusName != null) {
                    if (keyStatus.statusCode == MediaDrm.KeyStatus.STATUS_EXPIRED) {
                        renewIfExpired()
                        return
                    }
                    keyStatuses[kid] = statusName
                }
            }

            notifyKeysUpdated()
        }
    }

    private fun notifyKeysUpdated() {
        for (listener in listeners) {
            listener.onKeysUpdated()
        }
    }

    override fun addEventsListener(listener: DrmSession.EventsListener) {
        listeners.add(listener)
    }

    fun getMediaCrypto(): MediaCrypto {
        return mediaCrypto
    }

    fun getSessionId(): ByteArray {
        return sessionId
    }

    @Synchronized
    fun hasNoKeyIds(): Boolean {
        // True when keys are loaded but none were listed, for example after restoreKeys with an
        // empty list.
        return keysLoaded && keyIds.isEmpty()
    }

    fun isTransferred(): Boolean {
        return transferred
    }

    fun isKeysLoaded(): Boolean {
        return keysLoaded
    }

    override fun getId(): Int {
        return uniqueId
    }

    /**
     * Only sets the flag, which this class reads nowhere but isTransferred.
     */
    fun markTransferred() {
        transferred = true
    }

    override fun queryKeyStatus(): MutableMap<String, String> {
        // Returns a copy, so callers cannot change the session's own status map.
        return HashMap(keyStatuses)
    }

    override fun removeEventsListener(listener: DrmSession.EventsListener) {
        listeners.remove(listener)
    }

    /**
     * Takes effect only for requests generated afterwards.
     */
    override fun setCreatingOfflineLicense() {
        offlineLicense = true
    }
}
