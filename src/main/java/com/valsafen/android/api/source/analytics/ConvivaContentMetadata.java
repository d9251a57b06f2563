package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Map;
import java.util.Objects;

/**
 * ConvivaContentMetadata is used to define information about your content.
 * <p>
 * Using this class allows you to specify high level metadata instead of the raw key-values expected
 * by the Conviva SDK. Currently there is no validation of the content metadata.
 */
public class ConvivaContentMetadata {
    private final String assetName;
    private final boolean live;
    /**
     * Stored in kilobits per second, so 4500 means 4.5 Mbps. A value that was never set reads back
     * as 0.
     */
    private final int defaultBitrateKbps;
    private final String defaultResource;
    /**
     * No unit conversion or validation is applied. A value of 0 cannot be told apart from a
     * duration that was never set.
     */
    private final int duration;
    private final int encodedFrameRate;
    private final String applicationName;
    private final String viewerId;
    /**
     * Either null, when custom was never called, or the wrapper created in Builder.custom.
     */
    private final ReadOnlyMapString custom;

    /**
     * Compares all nine fields. The primitives use ==, and the strings and custom map use
     * Objects.equals, so null and null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaContentMetadata that = (ConvivaContentMetadata) o;
        return live == that.live &&
                defaultBitrateKbps == that.defaultBitrateKbps &&
                duration == that.duration &&
                encodedFrameRate == that.encodedFrameRate &&
                Objects.equals(assetName, that.assetName) &&
                Objects.equals(defaultResource, that.defaultResource) &&
                Objects.equals(applicationName, that.applicationName) &&
                Objects.equals(viewerId, that.viewerId) &&
                Objects.equals(custom, that.custom);
    }

    /**
     * Private, so Builder is the only way in. assetName is the only argument the builder requires,
     * and nothing here checks it for null.
     */
    private ConvivaContentMetadata(@NonNull final String assetName,
                                   final boolean live,
                                   final int defaultBitrateKbps,
                                   final String defaultResource,
                                   final int duration,
                                   final int encodedFrameRate,
                                   final String applicationName,
                                   final String viewerId,
                                   final ReadOnlyMapString custom) {
        this.assetName = assetName;
        this.live = live;
        this.defaultBitrateKbps = defaultBitrateKbps;
        this.defaultResource = defaultResource;
        this.duration = duration;
        this.encodedFrameRate = encodedFrameRate;
        this.applicationName = applicationName;
        this.viewerId = viewerId;
        this.custom = custom;
    }

    /**
     * Returns the configured application name.
     */
    @Nullable
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Returns the configured asset name.
     */
    @NonNull
    public String getAssetName() {
        return assetName;
    }

    /**
     * Returns a read-only map of the custom key-values configured on this object.
     *
     * @return a {@link ReadOnlyMapString} or null.
     */
    @Nullable
    public ReadOnlyMapString getCustom() {
        return custom;
    }

    /**
     * Returns the configured default bitrate in kbps.
     */
    public int getDefaultBitrateKbps() {
        return defaultBitrateKbps;
    }

    /**
     * Returns the configured resource name.
     */
    @Nullable
    public String getDefaultResource() {
        return defaultResource;
    }

    /**
     * Returns the configured duration.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Returns the configured encoded frame rate.
     */
    public int getEncodedFrameRate() {
        return encodedFrameRate;
    }

    /**
     * Returns the configured viewerId.
     */
    @Nullable
    public String getViewerId() {
        return viewerId;
    }

    /**
     * Uses the same nine fields as equals. Update both together when adding a field.
     */
    @Override
    public int hashCode() {
        return Objects.hash(assetName, live, defaultBitrateKbps, defaultResource, duration, encodedFrameRate, applicationName, viewerId, custom);
    }

    /**
     * Returns true if the content is live.
     */
    public boolean isLive() {
        return live;
    }

    /**
     * Builder used to create a ConvivaContentMetadata object
     */
    public static class Builder {
        /**
         * Fields that are never set keep Java defaults: null for references, false for live and 0
         * for the ints.
         */
        private String assetName;
        private boolean live;
        private int defaultBitrateKbps;
        private String defaultResource;
        private int duration;
        private int encodedFrameRate;
        private String applicationName;
        private String viewerId;
        private ReadOnlyMapString custom;

        /**
         * assetName is the only required value, and it is never reassigned afterwards.
         */
        public Builder(@NonNull final String assetName) {
            this.assetName = assetName;
        }

        /**
         * Set the application name property.
         *
         * @param applicationName the application name.
         */
        @NonNull
        public Builder applicationName(@NonNull final String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        /**
         * Every metadata object built from this builder receives the same custom wrapper instance,
         * not a new one.
         */
        @NonNull
        public ConvivaContentMetadata build() {
            return new ConvivaContentMetadata(
                    assetName,
                    live,
                    defaultBitrateKbps,
                    defaultResource,
                    duration,
                    encodedFrameRate,
                    applicationName,
                    viewerId,
                    custom
            );
        }

        /**
         * Sets the custom key values.
         *
         * @param custom map of keys and values.
         */
        @NonNull
        public Builder custom(@Nullable final Map<String, String> custom) {
            // Each call wraps the given map anew and replaces any wrapper set earlier.
            this.custom = new ReadOnlyMapString(custom);
            return this;
        }

        /**
         * Set the default bitrate in Kbps.
         *
         * @param defaultBitrateKbps default bitrate in Kbps
         */
        @NonNull
        public Builder defaultBitrateKbps(final int defaultBitrateKbps) {
            this.defaultBitrateKbps = defaultBitrateKbps;
            return this;
        }

        /**
         * Set the default resource
         *
         * @param defaultResource default resource
         */
        @NonNull
        public Builder defaultResource(@NonNull final String defaultResource) {
            this.defaultResource = defaultResource;
            return this;
        }

        /**
         * Set the duration.
         *
         * @param duration content duration.
         */
        @NonNull
        public Builder duration(final int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Set the encoded framerate.
         *
         * @param encodedFrameRate the encoded framerate.
         */
        @NonNull
        public Builder encodedFrameRate(int encodedFrameRate) {
            this.encodedFrameRate = encodedFrameRate;
            return this;
        }

        /**
         * Set the live flag.
         *
         * @param live the live flag.
         */
        @NonNull
        public Builder live(final boolean live) {
            this.live = live;
            return this;
        }

        /**
         * Set the viewer ID.
         *
         * @param viewerId the viewer id.
         */
        @NonNull
        public Builder viewerId(@NonNull String viewerId) {
            this.viewerId = viewerId;
            return this;
        }
    }
}
