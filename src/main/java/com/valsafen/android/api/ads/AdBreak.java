package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import java.util.List;

public interface AdBreak {
    List<Ad> getAds();

    int getMaxDuration();
}
