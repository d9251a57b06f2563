/*
 * Adapts the public Abr interface onto an AbrControllerBridge. It translates strategy enums in
 * both directions and folds the bridge's initial bitrate into, or out of, the metadata of an
 * AbrStrategyConfiguration. Target-buffer calls pass straight through. Nothing is cached, so each
 * getter reads the bridge's current state.
 */
package com.valsafen.android.internal.abr2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.api.abr.AbrStrategyMetadata;
import com.valsafen.android.api.abr.AbrStrategyType;
import com.valsafen.android.core.player.abr.AbrControllerBridge;

public class BridgedAbr implements Abr {

    private final AbrControllerBridge abrController;

    public BridgedAbr(AbrControllerBridge abrController) {
        this.abrController = abrController;
    }

    @NonNull
    @Override
    public AbrStrategyConfiguration getAbrStrategy() {
        // Reads type and initial bitrate from the bridge on every call; when the bridge has no
        // initial bitrate the configuration carries null metadata.
        return new AbrStrategyConfiguration.Builder()
                .setType(toAbrStrategyType(abrController.getStrategyType()))
                .setMetadata(buildMetadata())
                .build();
    }

    @Override
    public void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration) {
        // A configuration without metadata sends a null bitrate, so a later getAbrStrategy returns
        // it again without metadata.
        abrController.setAbrStrategy(
                toBridgeStrategyType(abrStrategyConfiguration.getType()),
                abrStrategyConfiguration.getMetadata() != null ? abrStrategyConfiguration.getMetadata().getBitrate() : null
        );
    }

    /**
     * BANDWIDTH and any bridge value not listed here both map to BANDWIDTH, so an added bridge
     * strategy reads back as BANDWIDTH rather than failing.
     */
    private AbrStrategyType toAbrStrategyType(AbrControllerBridge.StrategyType strategyType)
    {
        switch (strategyType) {
            case QUALITY:
                return AbrStrategyType.QUALITY;
            case PERFORMANCE:
                return AbrStrategyType.PERFORMANCE;
            case BANDWIDTH:
            default:
                return AbrStrategyType.BANDWIDTH;
        }
    }

    /**
     * Mirror of toAbrStrategyType: unlisted public values fall back to the bridge's BANDWIDTH.
     */
    private AbrControllerBridge.StrategyType toBridgeStrategyType(AbrStrategyType strategyType) {
        switch (strategyType) {
            case QUALITY:
                return AbrControllerBridge.StrategyType.QUALITY;
            case PERFORMANCE:
                return AbrControllerBridge.StrategyType.PERFORMANCE;
            case BANDWIDTH:
            default:
                return AbrControllerBridge.StrategyType.BANDWIDTH;
        }
    }

    private AbrStrategyMetadata buildMetadata()
    {
        if (abrController.getInitialBitrate() != null) {
            return new AbrStrategyMetadata.Builder()
                    .setBitrate(abrController.getInitialBitrate())
                    .build();
        }

        return null;
    }

    @Override
    public int getTargetBuffer() {
        return abrController.getTargetBuffer();
    }

    @Override
    public void setTargetBuffer(int i) {
        abrController.setTargetBuffer(i);
    }
}
