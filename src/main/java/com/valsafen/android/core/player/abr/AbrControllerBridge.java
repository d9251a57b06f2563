/*
 * ABR tuning settings: buffer lookback window and target buffer in seconds, plus the strategy with
 * its initial bandwidth, which setAbrStrategy sets together. getInitialBitrate may return null.
 */
package com.valsafen.android.core.player.abr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AbrControllerBridge {

    int getBufferLookbackWindow();

    void setBufferLookbackWindow(int lookbackInSecondsWindow);

    @NonNull
    StrategyType getStrategyType();

    int getInitialBandwidth();

    int getTargetBuffer();

    void setTargetBuffer(int targetBufferInSeconds);

    @Nullable
    Integer getInitialBitrate();

    void setAbrStrategy(@NonNull StrategyType strategyType, @Nullable Integer intialBandwidth);

    /**
     * The three strategy choices accepted by setAbrStrategy and returned by getStrategyType.
     */
    enum StrategyType{
        PERFORMANCE,
        QUALITY,
        BANDWIDTH,
    }
}
