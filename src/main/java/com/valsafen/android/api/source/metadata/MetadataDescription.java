package com.valsafen.android.api.source.metadata;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import java.util.Map;

public class MetadataDescription {
    private final Map<String, Object> data;

    public MetadataDescription(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
