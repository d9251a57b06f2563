/*
 * Holds six independent on/off switches, each read through its own isXxxEnabled accessor. The
 * nested Builder collects the switches, and build() copies their current values into a new
 * instance whose fields are final. A builder can therefore be reused or changed further without
 * affecting configurations it already built.
 */
package com.valsafen.android.api.source.ssai.yospace;

import androidx.annotation.NonNull;

public class YoSpaceLogLevelConfiguration {

    private final boolean polling;
    private final boolean id3Tags;
    private final boolean parsing;
    private final boolean reports;
    private final boolean http;
    private final boolean rawXml;

    /**
     * All parameters are boolean and positional, so this order must match the argument order in
     * Builder.build(). A swap would still compile but would silently move one flag's value into
     * another.
     */
    private YoSpaceLogLevelConfiguration(
            boolean polling,
            boolean id3Tags,
            boolean parsing,
            boolean reports,
            boolean http,
            boolean rawXml
    ) {
        this.polling = polling;
        this.id3Tags = id3Tags;
        this.parsing = parsing;
        this.reports = reports;
        this.http = http;
        this.rawXml = rawXml;
    }

    public boolean isHttpEnabled() {
        return http;
    }

    public boolean isId3TagsEnabled() {
        return id3Tags;
    }

    public boolean isParsingEnabled() {
        return parsing;
    }

    public boolean isPollingEnabled() {
        return polling;
    }

    public boolean isRawXmlEnabled() {
        return rawXml;
    }

    public boolean isReportsEnabled() {
        return reports;
    }

    public static class Builder {

        /**
         * Each switch starts false by Java's default for boolean fields, so any switch not set on
         * the builder is off in the built configuration.
         */
        private boolean polling;
        private boolean id3Tags;
        private boolean parsing;
        private boolean reports;
        private boolean http;
        private boolean rawXml;

        @NonNull
        public Builder polling(boolean polling) {
            this.polling = polling;
            return this;
        }

        @NonNull
        public Builder id3Tags(boolean id3Tags) {
            this.id3Tags = id3Tags;
            return this;
        }

        @NonNull
        public Builder parsing(boolean parsing) {
            this.parsing = parsing;
            return this;
        }

        @NonNull
        public Builder reports(boolean reports) {
            this.reports = reports;
            return this;
        }

        @NonNull
        public Builder http(boolean http) {
            this.http = http;
            return this;
        }

        @NonNull
        public Builder rawXml(boolean rawXml) {
            this.rawXml = rawXml;
            return this;
        }

        /**
         * Example: new Builder().http(true).build() gives isHttpEnabled() true and false from the
         * other five accessors.
         */
        @NonNull
        public YoSpaceLogLevelConfiguration build() {
            return new YoSpaceLogLevelConfiguration(
                    polling,
                    id3Tags,
                    parsing,
                    reports,
                    http,
                    rawXml
            );
        }
    }
}
