package com.valsafen.android.api.abr;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

public interface Abr {
    @NonNull
    AbrStrategyConfiguration getAbrStrategy();

    void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration);

    int getTargetBuffer();

    void setTargetBuffer(int targetBuffer);
}
