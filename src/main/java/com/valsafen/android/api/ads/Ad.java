package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

public interface Ad {
    String getId();

    @Nullable
    AdBreak getAdBreak();
}
