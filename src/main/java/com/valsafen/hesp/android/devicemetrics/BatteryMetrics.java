/*
 * Immutable snapshot of one battery reading, filled by BatteryUsageMetricsCollector; the getters
 * only return the stored values.
 */
package com.valsafen.hesp.android.devicemetrics;

public class BatteryMetrics {
    private final int level;
    /**
     * Both current fields hold -1 when the reading came from the broadcast path, which has no
     * current data.
     */
    private final int currentNow;
    private final int currentAverage;

    public BatteryMetrics(int level, int currentNow, int currentAverage) {
        this.level = level;
        this.currentNow = currentNow;
        this.currentAverage = currentAverage;
    }

    public int getCurrentAverage() {
        return currentAverage;
    }

    public int getCurrentNow() {
        return currentNow;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "BatteryMetrics{" +
                "level=" + level +
                ", currentNow=" + currentNow +
                ", currentAverage=" + currentAverage +
                '}';
    }
}
