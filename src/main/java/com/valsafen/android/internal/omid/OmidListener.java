package com.valsafen.android.internal.omid;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.ads.OmidFriendlyObstruction;

public interface OmidListener {
    void onFriendlyObstructionAdded(OmidFriendlyObstruction omidFriendlyObstruction);

    void onFriendlyObstructionsRemoved();
}
