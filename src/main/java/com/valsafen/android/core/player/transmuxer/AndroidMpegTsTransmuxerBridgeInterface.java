/*
 * Operations a transmuxer offers: transmux submits one buffer with optional metadata, where api
 * picks the input kind in AndroidMpegTsTransmuxerBridgeImpl; reset and destroy end the work.
 */
package com.valsafen.android.core.player.transmuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface AndroidMpegTsTransmuxerBridgeInterface {

    /**
     * Destroy the transmuxer.
     */
    void destroy();

    /**
     * Reset the transmuxer.
     */
    void reset();

    void transmux(boolean api, @NonNull ByteBuffer buffer, @Nullable AndroidMpegTsTransmuxerBridgeInputMetadata metadata);

}
