package com.valsafen.android.api.source.analytics;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

public interface AnalyticsDescription {
    @NonNull
    AnalyticsIntegration getIntegration();
}
