package com.valsafen.android.api.ui;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

/**
 * Settings of the player's own UI.
 */
public class UIConfiguration {
    @Nullable
    private final String language;

    private UIConfiguration(@Nullable String language) {
        this.language = language;
    }

    public static class Builder {
        private String language;

        public Builder language(@Nullable String language) {
            this.language = language;
            return this;
        }

        public UIConfiguration build() {
            return new UIConfiguration(language);
        }
    }
}
