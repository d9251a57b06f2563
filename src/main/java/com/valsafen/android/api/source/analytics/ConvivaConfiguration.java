package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * ConvivaConfiguration is used to configure the Conviva analytics integration.
 */
public class ConvivaConfiguration implements AnalyticsDescription {
    /**
     * Always CONVIVA. Unlike the Agama classes, these fields carry no nullability annotations, and
     * the annotated constructor does not check its arguments.
     */
    private final AnalyticsIntegration integration = AnalyticsIntegration.CONVIVA;
    private final String customerKey;
    private final ConvivaContentMetadata contentMetadata;
    /**
     * Plain int with no range check, so zero or negative values are stored unchanged.
     */
    private final int heartbeatInterval;
    private final String gatewayUrl;
    private final boolean manualSessionControl;


    /**
     * Primitives are compared with ==, and references with Objects.equals. contentMetadata
     * equality depends on ConvivaContentMetadata.equals, which compares all of its fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaConfiguration that = (ConvivaConfiguration) o;
        return heartbeatInterval == that.heartbeatInterval &&
                manualSessionControl == that.manualSessionControl &&
                integration == that.integration &&
                Objects.equals(customerKey, that.customerKey) &&
                Objects.equals(contentMetadata, that.contentMetadata) &&
                Objects.equals(gatewayUrl, that.gatewayUrl);
    }

    /**
     * Private, so instances come only from Builder, which forwards every value without checks.
     */
    private ConvivaConfiguration(@NonNull final String customerKey,
                                 @NonNull final ConvivaContentMetadata contentMetadata,
                                 final int heartbeatInterval,
                                 @Nullable final String gatewayUrl,
                                 final boolean manualSessionControl) {
        this.customerKey = customerKey;
        this.contentMetadata = contentMetadata;
        this.heartbeatInterval = heartbeatInterval;
        this.gatewayUrl = gatewayUrl;
        this.manualSessionControl = manualSessionControl;
    }

    /**
     * Returns the content metadata set on the configuration.
     */
    @NonNull
    public ConvivaContentMetadata getContentMetadata() {
        return contentMetadata;
    }

    /**
     * Returns the customer key set in the configuration.
     */
    @NonNull
    public String getCustomerKey() {
        return customerKey;
    }

    /**
     * Returns the gateway url set in the configuration.
     */
    @Nullable
    public String getGatewayUrl() {
        return gatewayUrl;
    }

    /**
     * Returns the heartbeat interval set in the configuration.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    @NonNull
    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    /**
     * Hashes the same six fields equals compares. heartbeatInterval and manualSessionControl are
     * boxed by Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(integration, customerKey, contentMetadata, heartbeatInterval, gatewayUrl, manualSessionControl);
    }

    /**
     * Checks if manual session control mode is set in the configuration.
     */
    public boolean isManualSessionControl() {
        return manualSessionControl;
    }

    /**
     * Builder used to create a {@link ConvivaConfiguration} object.
     */
    public static class Builder {
        /**
         * Unset values keep Java defaults when build runs: gatewayUrl is null, heartbeatInterval
         * is 0 and manualSessionControl is false.
         */
        private String gatewayUrl;
        private int heartbeatInterval;
        private boolean manualSessionControl;
        private String customerKey;
        private ConvivaContentMetadata contentMetadata;

        /**
         * Constructor for convivaConfiguration.
         *
         * @param customerKey       the Conviva customer key.
         * @param contentMetadata   content metadata defined for the conviva content streaming.
         */
        public Builder(@NonNull final String customerKey,
                       @NonNull ConvivaContentMetadata contentMetadata) {
            this.customerKey = customerKey;
            this.contentMetadata = contentMetadata;
        }

        /**
         * contentMetadata is passed by reference, so every configuration built here shares the
         * same metadata object.
         */
        @NonNull
        public ConvivaConfiguration build() {
            return new ConvivaConfiguration(
                    customerKey,
                    contentMetadata,
                    heartbeatInterval,
                    gatewayUrl,
                    manualSessionControl
            );
        }

        /**
         * Set the gateway url.
         *
         * @param gatewayUrl the gateway url.
         */
        @NonNull
        public Builder gatewayUrl(@NonNull final String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
            return this;
        }

        /**
         * Set the heartbeat interval.
         *
         * @param heartbeatInterval the heartbeat interval.
         */
        @NonNull
        public Builder heartbeatInterval(final int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        /**
         * Enables or disable the manual session control mode.
         *
         * @param manualSessionControl enable manual session control.
         */
        @NonNull
        public Builder manualSessionControl(final boolean manualSessionControl) {
            this.manualSessionControl = manualSessionControl;
            return this;
        }
    }
}
