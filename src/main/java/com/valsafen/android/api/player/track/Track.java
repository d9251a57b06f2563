package com.valsafen.android.api.player.track;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface Track {
    String getId();

    String getLabel();

    String getKind();

    String getLanguage();

    int getUid();
}
