package com.valsafen.android.api.source.ssai.dai;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;

public class GoogleDaiLiveConfiguration extends GoogleDaiConfiguration {
    private GoogleDaiLiveConfiguration() {
        super(StreamType.LIVE);
    }
}
