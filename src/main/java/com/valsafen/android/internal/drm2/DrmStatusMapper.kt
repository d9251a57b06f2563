/*
 * Translates MediaDrm key status codes into the status names that DefaultMediaDrmSession stores,
 * and holds the log tag that session uses.
 */
package com.valsafen.android.internal.drm2

import android.media.MediaDrm

internal object DrmStatusMapper {
    const val logTag = "DefaultDrmSession"

    fun statusName(statusCode: Int): String? {
        return mapStatusCode(statusCode)
    }

    private fun mapStatusCode(statusCode: Int): String? {
        // Any code not listed below returns null, and updateKeyStatuses then leaves that key's
        // status unrecorded.
        return when (statusCode) {
            MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED -> "output-restricted"

            MediaDrm.KeyStatus.STATUS_EXPIRED ->
                // Expired key status is handled separately.
                "expired"

            MediaDrm.KeyStatus.STATUS_USABLE -> "usable"

            MediaDrm.KeyStatus.STATUS_PENDING,
            MediaDrm.KeyStatus.STATUS_USABLE_IN_FUTURE ->
                // A key that only becomes usable later is reported as pending.
                "status-pending"

            MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR -> "internal-error"

            else -> null
        }
    }
}
