package com.valsafen.hesp.android.devicemetrics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import androidx.annotation.Nullable;

public class MemoryMetricsCollector {
    private static final String TAG = "HESP_MemoryInfo";
    public static MemoryMetricsCollector collector = null;

    /**
     * Lazily creates a shared collector. Because the field is public, callers can also read or
     * replace it directly.
     */
    public static MemoryMetricsCollector getCollector() {
        if (collector == null) {
            collector = new MemoryMetricsCollector();
        }
        return collector;
    }

    /**
     * Gather the metrics.
     * This constructs a new object upon every call. This way we ensure that if an operation fails, we will
     * only end up with the data the operation could get but no (faulty) historical data.
     *
     * @param context The application context
     * @return The MemoryMetrics if the operation worked, null otherwise.
     */
    @Nullable
    public MemoryMetrics getMemoryMetrics(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Runtime runtime = Runtime.getRuntime();

        // Without the activity service no system figures can be read, so the whole snapshot is
        // dropped rather than partly filled.
        if (activityManager == null || runtime == null) {
            return null;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, which is why a fresh one is made on each
        // call.
        activityManager.getMemoryInfo(memoryInfo);

        return new MemoryMetrics(memoryInfo.availMem, memoryInfo.lowMemory, memoryInfo.threshold, memoryInfo.totalMem,
                activityManager.getMemoryClass(), runtime.freeMemory(), runtime.maxMemory(), runtime.totalMemory(),
                Debug.getNativeHeapSize(), Debug.getNativeHeapFreeSize());

    }

}
