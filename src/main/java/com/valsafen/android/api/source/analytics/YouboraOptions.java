package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;


import java.util.HashMap;
import java.util.Map;

/**
 * Options for the Youbora analytics integration.
 * Use a {@link Builder} to create an instance of this class
 */
public class YouboraOptions extends HashMap<String, Object> implements AnalyticsDescription {

    private YouboraOptions(final Map<String, Object> map) {
        super(map);
        // Stores the integration under "integration" after the builder's map has been handed to
        // the superclass constructor.
        put("integration", AnalyticsIntegration.YOUBORA);
    }

    @NonNull
    @Override
    public AnalyticsIntegration getIntegration() {
        // The cast requires that the value stored under "integration" is an AnalyticsIntegration.
        return (AnalyticsIntegration) get("integration");
    }

    public static class Builder {
        /**
         * Keys are unique, so a later put with the same key replaces the earlier value.
         */
        private final Map<String, Object> map = new HashMap<>();

        /**
         * Constructor for youboraOptions, stores the account code under "accountCode".
         */
        public Builder(@NonNull final String accountCode) {
            map.put("accountCode", accountCode);
        }

        /**
         * Calling put with "accountCode" replaces the account code given to the constructor.
         */
        @NonNull
        public Builder put(@NonNull final String key, @NonNull final String value) {
            map.put(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull final String key, @NonNull final Map<String, String> value) {
            map.put(key, value);
            return this;
        }

        /**
         * Returns a configured youbora options
         */
        @NonNull
        public YouboraOptions build() {
            return new YouboraOptions(map);
        }
    }
}
