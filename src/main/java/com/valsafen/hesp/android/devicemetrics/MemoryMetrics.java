package com.valsafen.hesp.android.devicemetrics;

/**
 * Immutable snapshot combining system-wide memory, the Java runtime heap and the native heap. Each
 * figure keeps the unit of the source it came from.
 */
public class MemoryMetrics {
    // Available memory on the device.
    private final long availableMemory;
    // Is the system running low on memory.
    private final boolean lowMemory;
    // The available memory threshold below which the system considers memory to be low
    private final long threshold;
    // Total memory physically available on the device.
    private final long totalMemory;
    // The memory class available to the app, this could be used to figure out whether the app will be killed by the OS
    // if it requests to much memory
    private final int memoryClass;
    // The free memory available in the Java runtime
    private final long freeJVMMemory;
    // The max memory available in the Java runtime
    private final long maxJVMMemory;
    // The total memory available in the Java runtime
    private final long totalJVMMemory;
    // The heap size allocated by the native Android application
    private final long totalNativeAppMemory;
    // The free heap space inside the native Android application
    private final long freeNativeAppMemory;

    /**
     * Seven of the ten parameters are longs, so swapping two of them still compiles. Native total
     * comes before native free, matching the Debug calls in the collector.
     */
    public MemoryMetrics(long availableMemory, boolean lowMemory, long threshold, long totalMemory, int memoryClass,
                         long freeJVMMemory, long maxJVMMemory, long totalJVMMemory, long totalNativeMemory,
                         long freeNativeMemory) {
        this.availableMemory = availableMemory;
        this.lowMemory = lowMemory;
        this.threshold = threshold;
        this.totalMemory = totalMemory;
        this.memoryClass = memoryClass;
        this.freeJVMMemory = freeJVMMemory;
        this.maxJVMMemory = maxJVMMemory;
        this.totalJVMMemory = totalJVMMemory;
        this.totalNativeAppMemory = totalNativeMemory;
        this.freeNativeAppMemory = freeNativeMemory;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }

    public long getFreeJVMMemory() {
        return freeJVMMemory;
    }

    public long getFreeNativeAppMemory() {
        return freeNativeAppMemory;
    }

    public long getMaxJVMMemory() {
        return maxJVMMemory;
    }

    public int getMemoryClass() {
        return memoryClass;
    }

    public long getThreshold() {
        return threshold;
    }

    public long getTotalJVMMemory() {
        return totalJVMMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getTotalNativeAppMemory() {
        return totalNativeAppMemory;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }

    @Override
    public String toString() {
        return "MemoryMetrics{" +
                "availableMemory=" + availableMemory +
                ", lowMemory=" + lowMemory +
                ", threshold=" + threshold +
                ", totalMemory=" + totalMemory +
                ", memoryClass=" + memoryClass +
                ", freeJVMMemory=" + freeJVMMemory +
                ", maxJVMMemory=" + maxJVMMemory +
                ", totalJVMMemory=" + totalJVMMemory +
                '}';
    }
}
