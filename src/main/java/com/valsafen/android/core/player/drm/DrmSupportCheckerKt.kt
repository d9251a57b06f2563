/*
 * Holds a private log tag and the lazily created PlayReady UUID that DrmSupportChecker rejects.
 */
@file:JvmName("DrmSupportCheckerKt")

package com.valsafen.android.core.player.drm

import java.util.UUID

private const val TAG = "DrmSupportChecker"

/**
 * The PlayReady key system UUID.
 */
internal val playReadyUuid: UUID by lazy {
    UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95")
}
