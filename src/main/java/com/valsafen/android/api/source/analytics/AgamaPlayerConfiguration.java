package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * This class is used to configure the analytics for a specific player instance.
 * <p>
 * You can use {@link Builder} to create an instance of this class.
 */
public class AgamaPlayerConfiguration implements AnalyticsDescription {
    /**
     * Fixed to AGAMA for every instance and never settable, so it always matches between two
     * instances; it is still part of equals and hashCode.
     */
    @NonNull
    private final AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;

    @NonNull
    private final String config;
    @Nullable
    private final AgamaLogLevel logLevel;
    @Nullable
    private final String application;
    @Nullable
    private final String applicationVersion;
    @Nullable
    private final String userAccountID;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgamaPlayerConfiguration that = (AgamaPlayerConfiguration) o;
        // logLevel is compared by identity with ==, not with equals.
        return integration == that.integration && config.equals(that.config) && logLevel == that.logLevel &&
                Objects.equals(application, that.application) && Objects.equals(applicationVersion, that.applicationVersion) &&
                Objects.equals(userAccountID, that.userAccountID);
    }

    /**
     * Private, so instances come only from Builder. Values are stored exactly as given, with no
     * validation or null checks.
     */
    private AgamaPlayerConfiguration(@NonNull final String config,
                                     @Nullable final AgamaLogLevel logLevel,
                                     @Nullable final String application,
                                     @Nullable final String applicationVersion,
                                     @Nullable final String userAccountID) {
        this.config = config;
        this.logLevel = logLevel;
        this.application = application;
        this.applicationVersion = applicationVersion;
        this.userAccountID = userAccountID;
    }

    /**
     * Optional application name.
     */
    @Nullable
    public String getApplication() {
        return application;
    }

    /**
     * Optional application version.
     */
    @Nullable
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * The customer's unique player identifier.
     */
    @NonNull
    public String getConfig() {
        return config;
    }

    @NonNull
    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    /**
     * Optional log level.
     */
    @Nullable
    public AgamaLogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Optional user account identifier.
     */
    @Nullable
    public String getUserAccountID() {
        return userAccountID;
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hash codes. A new
     * field must be added to both methods.
     */
    @Override
    public int hashCode() {
        return Objects.hash(integration, config, logLevel, application, applicationVersion, userAccountID);
    }

    /**
     * Used to create an AgamaPlayerConfiguration.
     */
    public static class Builder {
        /**
         * Optional fields stay null until their setter is called. Calling a setter again replaces
         * the earlier value.
         */
        @Nullable
        private String application;
        @Nullable
        private String applicationVersion;
        @NonNull
        private final String config;
        @Nullable
        private AgamaLogLevel logLevel;
        @Nullable
        private String userAccountID;

        /**
         * @param config The customer's unique player identifier.
         */
        public Builder(@NonNull final String config) {
            this.config = config;
        }

        /**
         * The application name.
         *
         * @param application The application name.
         */
        @NonNull
        public Builder application(@NonNull final String application) {
            this.application = application;
            return this;
        }

        /**
         * The application version.
         *
         * @param applicationVersion The application version.
         */
        @NonNull
        public Builder applicationVersion(@NonNull final String applicationVersion) {
            this.applicationVersion = applicationVersion;
            return this;
        }

        /**
         * Can be called more than once. Each call builds a new instance from the builder's current
         * values, and later setter calls do not change instances already built.
         */
        @NonNull
        public AgamaPlayerConfiguration build() {
            return new AgamaPlayerConfiguration(
                    config,
                    logLevel,
                    application,
                    applicationVersion,
                    userAccountID
            );
        }

        /**
         * The player log level.
         *
         * @param logLevel The player log level.
         */
        @NonNull
        public Builder logLevel(@NonNull final AgamaLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * An optional user account identifier.
         *
         * @param userAccountID The user account identifier.
         */
        @NonNull
        public Builder userAccountID(@NonNull final String userAccountID) {
            this.userAccountID = userAccountID;
            return this;
        }
    }
}
