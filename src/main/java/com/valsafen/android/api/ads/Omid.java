package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface Omid {
    void addFriendlyObstruction(OmidFriendlyObstruction omidFriendlyObstruction);

    void removeAllFriendlyObstructions();
}
