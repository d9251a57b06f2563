package com.valsafen.android.core.player.configuration;

// Stand-in for the player SDK's JavaScript-core player configuration (the JS core is not in the tree).
// Plain stand-in: it holds the two settings the Java side passes to the core.

import com.valsafen.android.api.player.NetworkConfiguration;

public class PlayerConfiguration {
    private final Double liveOffset;
    private final NetworkConfiguration networkConfiguration;

    public PlayerConfiguration(Double liveOffset, NetworkConfiguration networkConfiguration) {
        this.liveOffset = liveOffset;
        this.networkConfiguration = networkConfiguration;
    }

    public Double getLiveOffset() {
        return liveOffset;
    }

    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }
}
