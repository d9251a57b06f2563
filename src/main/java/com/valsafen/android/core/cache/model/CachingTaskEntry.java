/*
 * Persisted record of one caching task. It keeps the Entry key passed to super, plus the task id,
 * source description, caching parameters and progress. CachingTaskCollection serializes whole
 * instances to JSON, reads them back, and filters stored tasks by id, parameters or source
 * description.
 */
package com.valsafen.android.core.cache.model;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cache.CachingTaskProgressImpl;

public class CachingTaskEntry extends Entry {
    private final String id;
    private final SourceDescription sourceDescription;
    private final CachingParameters parameters;
    private final CachingTaskProgressImpl progress;

    /**
     * key and id have separate roles: CachingTaskCollection uses id as the folder name and key to
     * generate the file name.
     */
    public CachingTaskEntry(String key, String id, SourceDescription sourceDescription, CachingParameters parameters, CachingTaskProgressImpl progress) {
        super(key);
        this.id = id;
        this.sourceDescription = sourceDescription;
        this.parameters = parameters;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public CachingParameters getParameters() {
        return parameters;
    }

    public CachingTaskProgressImpl getProgress() {
        return progress;
    }

    public SourceDescription getSourceDescription() {
        return sourceDescription;
    }
}
