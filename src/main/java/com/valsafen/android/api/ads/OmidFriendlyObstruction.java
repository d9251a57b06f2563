package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A view over the ad that the ad measurement should not count as hiding it.
 */
public class OmidFriendlyObstruction {
    private final View view;
    private final OmidFriendlyObstructionPurpose purpose;
    @Nullable
    private final String reason;

    public OmidFriendlyObstruction(View view, OmidFriendlyObstructionPurpose purpose, @Nullable String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }
}
