/*
 * Describes a server-side ad insertion setup made of a stream type and a log-level configuration,
 * and tags itself with the YOSPACE integration through the superclass constructor. The nested
 * Builder starts with defaults for both, so build() can be called with no setters and still fills
 * both non-null fields.
 */
package com.valsafen.android.api.source.ssai;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;

public class YoSpaceDescription extends SsaiDescription {

    @NonNull
    private final StreamType streamType;

    @NonNull
    private final YoSpaceLogLevelConfiguration logLevel;

    private YoSpaceDescription(
        @NonNull StreamType streamType,
        @NonNull YoSpaceLogLevelConfiguration log
    ){
        super(SsaiIntegration.YOSPACE);
        this.streamType = streamType;
        this.logLevel = log;
    }

    @NonNull
    public YoSpaceLogLevelConfiguration getLogLevel(){
        return logLevel;
    }

    @NonNull
    public StreamType getStreamType(){
        return streamType;
    }

    public static class Builder{

        /**
         * Defaults to LIVE; logLevel defaults to a configuration built with no setters, which
         * leaves all six of its flags false.
         */
        @NonNull
        private StreamType streamType = StreamType.LIVE;

        @NonNull
        private YoSpaceLogLevelConfiguration logLevel = new YoSpaceLogLevelConfiguration.Builder().build();

        @NonNull
        public Builder streamType(@NonNull StreamType streamType){
            this.streamType = streamType;
            return this;
        }

        @NonNull
        public Builder logLevel(@NonNull YoSpaceLogLevelConfiguration log){
            this.logLevel = log;
            return this;
        }

        @NonNull
        public YoSpaceDescription build(){
            return new YoSpaceDescription(
                    streamType,
                    logLevel
            );
        }
    }
}
