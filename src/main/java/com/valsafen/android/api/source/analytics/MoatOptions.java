package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Options for Moat analytics.
 */
public class MoatOptions implements AnalyticsDescription {
    /**
     * Marked transient, so Java serialization skips these four fields while integration and
     * partnerCode are written. equals and hashCode still include them.
     */
    private transient boolean disableAdIdCollection = false;
    private transient boolean disableLocationServices = false;
    private transient boolean loggingEnabled = false;
    /**
     * Always MOAT and not set through the builder.
     */
    private final AnalyticsIntegration integration = AnalyticsIntegration.MOAT;
    private transient String namespace;
    private String partnerCode;

    /**
     * Compares all six fields, including the transient ones. Strings use Objects.equals, and the
     * rest use ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MoatOptions that = (MoatOptions) o;
        return disableAdIdCollection == that.disableAdIdCollection &&
                disableLocationServices == that.disableLocationServices &&
                loggingEnabled == that.loggingEnabled &&
                integration == that.integration &&
                Objects.equals(namespace, that.namespace) &&
                Objects.equals(partnerCode, that.partnerCode);
    }

    /**
     * Private, so instances come only from Builder. The initializers above run first and are then
     * overwritten by these assignments.
     */
    private MoatOptions(@NonNull final String namespace,
                        @NonNull final String partnerCode,
                        final boolean disableAdIdCollection,
                        final boolean disableLocationServices,
                        final boolean loggingEnabled) {
        this.namespace = namespace;
        this.partnerCode = partnerCode;
        this.disableAdIdCollection = disableAdIdCollection;
        this.disableLocationServices = disableLocationServices;
        this.loggingEnabled = loggingEnabled;
    }

    @NonNull
    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    /**
     * Returns namespace of the property in the Moat platform.
     */
    @NonNull
    public String getNamespace() {
        return namespace;
    }

    /**
     * Returns the partner code.
     */
    @NonNull
    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * Mirrors the field set of equals, so equal options always hash equally.
     */
    @Override
    public int hashCode() {
        return Objects.hash(integration, disableAdIdCollection, disableLocationServices, loggingEnabled, namespace, partnerCode);
    }

    /**
     * Returns whether collection of ad id is disabled.
     */
    public boolean isAdIdCollectionDisabled() {
        return disableAdIdCollection;
    }

    /**
     * Returns whether location services are disabled.
     */
    public boolean isLocationServicesDisabled() {
        return disableLocationServices;
    }

    /**
     * Returns whether logging is enabled.
     */
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Used to create MoatOptions.
     */
    public static class Builder {
        /**
         * All three flags default to false, so Moat collects ad IDs, uses location services and
         * does not log unless told otherwise.
         */
        private boolean disableAdIdCollection = false;
        private boolean disableLocationServices = false;
        private boolean loggingEnabled = false;
        /**
         * namespace and partnerCode are required and can only be given through the constructor. No
         * setter exists for either.
         */
        @NonNull
        private final String namespace;
        @NonNull
        private String partnerCode;

        /**
         * Create the MoatOptions Builder
         *
         * @param namespace   The namespace that the player will send events to in the Moat platform.
         * @param partnerCode The partner code for the player.
         */
        public Builder(@NonNull final String namespace, @NonNull final String partnerCode) {
            this.namespace = namespace;
            this.partnerCode = partnerCode;
        }

        /**
         * Build a MoatOptions object.
         */
        @NonNull
        public MoatOptions build() {
            return new MoatOptions(
                    namespace,
                    partnerCode,
                    disableAdIdCollection,
                    disableLocationServices,
                    loggingEnabled
            );
        }

        /**
         * Disables ad ID collection for Moat
         *
         * @param disableAdIdCollection Disable ad ID collection for Moat.
         */
        @NonNull
        public Builder disableAdIdCollection(final boolean disableAdIdCollection) {
            this.disableAdIdCollection = disableAdIdCollection;
            return this;
        }

        /**
         * Disables location services in Moat
         *
         * @param disableLocationServices True to disable location services in Moat.
         */
        @NonNull
        public Builder disableLocationServices(final boolean disableLocationServices) {
            this.disableLocationServices = disableLocationServices;
            return this;
        }

        /**
         * Sets the logging state for Moat
         *
         * @param loggingEnabled True to enable logging.
         */
        @NonNull
        public Builder loggingEnabled(final boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }
    }
}
