/*
 * A plain holder of public fields describing a caching task's size, progress, status and cached
 * time ranges.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.internal.timerange.TimeRangeImpl;

public class LiteCachingTask {
    public long bytes;
    public long bytesCached;
    public double percentageCached;
    public String id;
    public String status;
    public double duration;
    public double secondsCached;
    public TimeRangeImpl[] cached;
}
