/*
 * Holds an ABR strategy choice, a type plus optional metadata, in final fields set once by the
 * private constructor. Callers set values on the nested Builder and call build(). A Builder left
 * untouched yields BANDWIDTH with null metadata.
 */
package com.valsafen.android.api.abr;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AbrStrategyConfiguration {
    @NonNull
    private final AbrStrategyType type;
    @Nullable
    private final AbrStrategyMetadata metadata;

    private AbrStrategyConfiguration(@NonNull AbrStrategyType type, @Nullable AbrStrategyMetadata metadata) {
        this.type = type;
        this.metadata = metadata;
    }

    @NonNull
    public AbrStrategyType getType() {
        return type;
    }

    @Nullable
    public AbrStrategyMetadata getMetadata() {
        return metadata;
    }

    public static class Builder {
        /**
         * This default means build() gives a usable type even when setType is never called.
         */
        private AbrStrategyType type = AbrStrategyType.BANDWIDTH;
        private AbrStrategyMetadata metadata;

        public Builder setType(@NonNull AbrStrategyType type) {
            this.type = type;
            return this;
        }

        public Builder setMetadata(@Nullable AbrStrategyMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * Each call makes a new configuration from the Builder's current fields, so one Builder
         * can build several configurations in turn.
         */
        public AbrStrategyConfiguration build() {
            return new AbrStrategyConfiguration(type, metadata);
        }
    }
}
