package com.valsafen.android.api.pip;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Picture-in-picture settings of a player; a config without one has no PiP manager.
 */
public class PipConfiguration {
    private PipConfiguration() {
    }

    public static class Builder {
        public PipConfiguration build() {
            return new PipConfiguration();
        }
    }
}
