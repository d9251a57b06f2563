/*
 * Holds an immutable description of what to play: typed sources, ad descriptions, an optional
 * poster and optional metadata. Instances come only from the nested builder, which collects values
 * through chained setters and hands them to the private constructor in build. The built object
 * keeps its own copies of both lists, so changes made to the builder after build do not reach it.
 */
package com.valsafen.android.api.source;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.metadata.MetadataDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What a player plays: its typed sources, ads, poster and metadata.
 */
public class SourceDescription {
    private final List<TypedSource> sources;
    private final List<AdDescription> ads;
    @Nullable
    private final String poster;
    @Nullable
    private final MetadataDescription metadata;

    private SourceDescription(List<TypedSource> sources, List<AdDescription> ads, @Nullable String poster, @Nullable MetadataDescription metadata) {
        // Copying before wrapping makes both lists read-only snapshots. The getters return these
        // views, and a caller's add or remove on them throws UnsupportedOperationException.
        this.sources = Collections.unmodifiableList(new ArrayList<>(sources));
        this.ads = Collections.unmodifiableList(new ArrayList<>(ads));
        this.poster = poster;
        this.metadata = metadata;
    }

    @NonNull
    public List<TypedSource> getSources() {
        return sources;
    }

    @NonNull
    public List<AdDescription> getAds() {
        return ads;
    }

    @Nullable
    public String getPoster() {
        return poster;
    }

    @Nullable
    public MetadataDescription getMetadata() {
        return metadata;
    }

    public static class Builder {
        private final List<TypedSource> sources;
        private final List<AdDescription> ads = new ArrayList<>();
        private String poster;
        private MetadataDescription metadata;

        /**
         * Arrays.asList wraps the varargs array and the ArrayList copies it. Unlike ads, null
         * entries are kept here, and passing no sources gives an empty list.
         */
        public Builder(@NonNull TypedSource... sources) {
            this.sources = new ArrayList<>(Arrays.asList(sources));
        }

        public Builder ads(@NonNull AdDescription... ads) {
            // Each call replaces the ads from any earlier call, and null entries are skipped. For
            // example, ads(a, null, b) stores two ads.
            this.ads.clear();
            for (AdDescription ad : ads) {
                if (ad != null) {
                    this.ads.add(ad);
                }
            }
            return this;
        }

        public Builder poster(@Nullable String poster) {
            this.poster = poster;
            return this;
        }

        public Builder metadata(@Nullable MetadataDescription metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * Build may be called again and again; each result gets fresh copies of the current lists.
         */
        public SourceDescription build() {
            return new SourceDescription(sources, ads, poster, metadata);
        }
    }
}
