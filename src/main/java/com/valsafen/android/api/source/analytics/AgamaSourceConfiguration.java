package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.ssai.StreamType;

import java.util.Objects;

/**
 * This class is used to configure the analytics for a specific source.
 * Use {@link Builder} to create an instance of this class.
 */
public class AgamaSourceConfiguration implements AnalyticsDescription {
    /**
     * Always AGAMA and not configurable, which lets both configurations report the same
     * integration through getIntegration.
     */
    @NonNull
    private final AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;

    @NonNull
    private final String asset;
    @NonNull
    private final StreamType streamType;
    @Nullable
    private final String cdn;
    @Nullable
    private final String contentTitle;
    @Nullable
    private final String contentType;
    @Nullable
    private final String contentDescription;
    @Nullable
    private final AgamaServiceName serviceName;

    /**
     * Every field, including the required asset and streamType, goes through Objects.equals. A
     * null on either side is compared rather than thrown on.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgamaSourceConfiguration that = (AgamaSourceConfiguration) o;
        return integration == that.integration && Objects.equals(asset, that.asset) &&
                Objects.equals(streamType, that.streamType) &&
                Objects.equals(cdn, that.cdn) &&
                Objects.equals(contentTitle, that.contentTitle) &&
                Objects.equals(contentType, that.contentType) &&
                Objects.equals(contentDescription, that.contentDescription) &&
                Objects.equals(serviceName, that.serviceName);
    }

    /**
     * Private, so the only route is Builder. asset and streamType are required by the builder's
     * constructor, and the rest may be null.
     */
    private AgamaSourceConfiguration(@NonNull final String asset,
                                     @NonNull final StreamType streamType,
                                     @Nullable final String cdn,
                                     @Nullable final String contentTitle,
                                     @Nullable final String contentType,
                                     @Nullable final String contentDescription,
                                     @Nullable final AgamaServiceName serviceName) {
        this.asset = asset;
        this.streamType = streamType;
        this.cdn = cdn;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.contentDescription = contentDescription;
        this.serviceName = serviceName;
    }

    /**
     * The customer's content identifier.
     */
    @NonNull
    public String getAsset() {
        return asset;
    }

    /**
     * Optional CDN.
     */
    @Nullable
    public String getCdn() {
        return cdn;
    }

    /**
     * Optional content description.
     */
    @Nullable
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * Optional content title.
     */
    @Nullable
    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Optional content type.
     */
    @Nullable
    public String getContentType() {
        return contentType;
    }

    @NonNull
    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    /**
     * Optional service name.
     */
    @Nullable
    public AgamaServiceName getServiceName() {
        return serviceName;
    }

    /**
     * The stream type of the configured analytics for this source.
     */
    @NonNull
    public StreamType getStreamType() {
        return streamType;
    }

    /**
     * Covers exactly the fields compared in equals. Keep the two lists in sync when a field is
     * added, or equal objects may hash differently.
     */
    @Override
    public int hashCode() {
        return Objects.hash(integration, asset, streamType, cdn, contentTitle, contentType, contentDescription, serviceName);
    }

    /**
     * Used to create an AgamaSourceConfiguration.
     */
    public static class Builder {
        /**
         * asset and streamType are final and set only through the constructor, so every built
         * configuration carries both.
         */
        @NonNull
        private final String asset;
        @NonNull
        private final StreamType streamType;
        /**
         * Optional values default to null and are passed to the instance as they are. An unset
         * field stays null.
         */
        @Nullable
        private String cdn;
        @Nullable
        private String contentTitle;
        @Nullable
        private String contentType;
        @Nullable
        private String contentDescription;
        @Nullable
        private AgamaServiceName serviceName;

        /**
         * Creates a Builder with the required attributes.
         *
         * @param asset      The customer's content identifier.
         * @param streamType The streamtype configuration for this source.
         */
        public Builder(@NonNull final String asset, @NonNull final StreamType streamType) {
            this.asset = asset;
            this.streamType = streamType;
        }

        /**
         * Each call makes a new immutable instance, so one builder can produce several equal
         * configurations.
         */
        @NonNull
        public AgamaSourceConfiguration build() {
            return new AgamaSourceConfiguration(
                    asset,
                    streamType,
                    cdn,
                    contentTitle,
                    contentType,
                    contentDescription,
                    serviceName
            );
        }

        /**
         * The content delivery network.
         *
         * @param cdn The content delivery network.
         */
        @NonNull
        public Builder cdn(@NonNull final String cdn) {
            this.cdn = cdn;
            return this;
        }

        /**
         * The content description.
         *
         * @param contentDescription The content description.
         */
        @NonNull
        public Builder contentDescription(@NonNull final String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        /**
         * The content title.
         *
         * @param contentTitle The content title.
         */
        @NonNull
        public Builder contentTitle(@NonNull final String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        /**
         * The content type.
         *
         * @param contentType The content type.
         */
        @NonNull
        public Builder contentType(@NonNull final String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Defines the service name.
         *
         * @param serviceName The agama service name.
         */
        @NonNull
        public Builder serviceName(@NonNull AgamaServiceName serviceName) {
            this.serviceName = serviceName;
            return this;
        }
    }
}
