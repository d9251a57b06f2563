/*
 * Immutable data class bundling the values of a video cast message: endpoint, client code, tokens,
 * ads, device and sender details, and media type.
 */
package com.valsafen.android.internal.cast

import be.zaltator.player.core.ChromecastMediaType
import be.zaltator.player.core.ChromecastSenderInfo

/**
 * Parameters with defaults may be omitted, but idToken, productSpecificId and ebaDebuggerCode are
 * nullable without defaults, so callers must still pass them, even as null.
 */
data class VideoCastMessage(
    val aggregatorUrl: String,
    val clientCode: String,
    val ads: String? = null,
    val videoToken: String? = null,
    val idToken: String?,
    val advertisements: List<Map<String, String?>> = emptyList(),
    val catalogMemberId: String? = null,
    val autoplay: Boolean,
    val deviceName: String,
    val productSpecificId: String?,
    val mediaType: ChromecastMediaType,
    val senderInfo: ChromecastSenderInfo? = null,
    val ebaOriginalMediaSessionId: String,
    val ebaDebuggerCode: String?
)
