/*
 * Single entry point to the on-disk cache, grouping five collections: caching tasks, licenses,
 * manifests, segment metadata and segments. The constructor derives one cache root from the given
 * path and passes that same root to every collection. The getters always return those same
 * instances, so all callers share one set of collections for the lifetime of this object.
 */
package com.valsafen.android.core.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.core.cache.model.collection.CachingTaskCollection;
import com.valsafen.android.core.cache.model.collection.LicenseCollection;
import com.valsafen.android.core.cache.model.collection.ManifestCollection;
import com.valsafen.android.core.cache.model.collection.SegmentCollection;
import com.valsafen.android.core.cache.model.collection.SegmentMetadataCollection;

public class PersistentStorage {
    @NonNull
    private final CachingTaskCollection cachingTasks;
    @NonNull
    private final LicenseCollection licenses;
    @NonNull
    private final ManifestCollection manifests;
    @NonNull
    private final SegmentMetadataCollection segmentMetadata;
    @NonNull
    private final SegmentCollection segments;
    @NonNull
    private final String cachePath;

    public PersistentStorage(String path) {
        // For example, "/data/app" gives "/data/app/cache/". The trailing slash lets collections
        // append names directly, as CachingTaskCollection does with cachePath + id. A null path is
        // not rejected: string concatenation turns it into "null/cache/".
        cachePath = path + "/cache/";
        this.cachingTasks = new CachingTaskCollection(cachePath);
        this.licenses = new LicenseCollection(cachePath);
        this.manifests = new ManifestCollection(cachePath);
        this.segmentMetadata = new SegmentMetadataCollection(cachePath);
        this.segments = new SegmentCollection(cachePath);
    }

    @NonNull
    public CachingTaskCollection getCachingTasks() {
        return cachingTasks;
    }

    @NonNull
    public LicenseCollection getLicenses() {
        return licenses;
    }

    @NonNull
    public ManifestCollection getManifests() {
        return manifests;
    }

    @NonNull
    public SegmentMetadataCollection getSegmentMetadata() {
        return segmentMetadata;
    }

    @NonNull
    public SegmentCollection getSegments() {
        return segments;
    }
}
