/*
 * Holds four flags that choose which Verizon Media elements the player UI shows: content
 * notifications, ad notifications, asset markers and ad break markers. The values come from the
 * builder and cannot change once built.
 */
package com.valsafen.android.api.verizonmedia;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Which Verizon Media elements the player UI shows.
 */
public class VerizonMediaUiConfiguration {
    private final boolean contentNotification;
    private final boolean adNotification;
    private final boolean assetMarkers;
    private final boolean adBreakMarkers;

    private VerizonMediaUiConfiguration(boolean contentNotification, boolean adNotification, boolean assetMarkers, boolean adBreakMarkers) {
        this.contentNotification = contentNotification;
        this.adNotification = adNotification;
        this.assetMarkers = assetMarkers;
        this.adBreakMarkers = adBreakMarkers;
    }

    public static class Builder {
        /**
         * Every flag starts as true, so a builder with no setter calls yields a configuration that
         * shows all four elements. Each setter only turns its own element off or back on.
         */
        private boolean contentNotification = true;
        private boolean adNotification = true;
        private boolean assetMarkers = true;
        private boolean adBreakMarkers = true;

        public Builder contentNotification(boolean contentNotification) {
            this.contentNotification = contentNotification;
            return this;
        }

        public Builder adNotification(boolean adNotification) {
            this.adNotification = adNotification;
            return this;
        }

        public Builder assetMarkers(boolean assetMarkers) {
            this.assetMarkers = assetMarkers;
            return this;
        }

        public Builder adBreakMarkers(boolean adBreakMarkers) {
            this.adBreakMarkers = adBreakMarkers;
            return this;
        }

        /**
         * Build passes the four flags in constructor order, so swapping two arguments would
         * silently switch settings. It can be called more than once.
         */
        public VerizonMediaUiConfiguration build() {
            return new VerizonMediaUiConfiguration(contentNotification, adNotification, assetMarkers, adBreakMarkers);
        }
    }
}
