/*
 * Describes one cast media item; only product and productSpecificId may be null, and equality
 * compares all seven fields.
 */
package com.valsafen.android.internal.cast

import be.zaltator.player.core.ChromecastMediaType
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.MetaData

data class VrtCastMediaInfo(val product: String?, val productSpecificId: String?, val metaData: MetaData, val mediaUri: MediaUri, val mediaType: ChromecastMediaType, val originalMediaSessionId: String, val ucrMediaSessionId: String)
