/*
 * Stands in for adaptive bitrate control when none is available: each setter discards its input,
 * so the getters keep returning a target buffer of zero and one shared default strategy.
 */
package com.valsafen.android.internal.fallback;

import androidx.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;

public class DummyAbr implements Abr {
    /**
     * Built once from the builder's defaults and returned by every getAbrStrategy call on every
     * instance.
     */
    private static final AbrStrategyConfiguration DUMMY_STRATEGY_CONFIGURATION = new AbrStrategyConfiguration.Builder().build();

    @Override
    public int getTargetBuffer() {
        return 0;
    }

    @Override
    public void setTargetBuffer(int i) {

    }

    @NonNull
    @Override
    public AbrStrategyConfiguration getAbrStrategy() {
        return DUMMY_STRATEGY_CONFIGURATION;
    }

    @Override
    public void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration) {

    }
}
