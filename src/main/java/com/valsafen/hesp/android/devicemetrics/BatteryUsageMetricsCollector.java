/*
 * Reads the battery state on demand and packs it into a BatteryMetrics value. getBatteryMetrics
 * picks a path with ApiLevels.isNewApi(). The BatteryManager path reads the level and both
 * currents, and falls back to the broadcast path when the service is absent. The broadcast path
 * scales level by scale from the sticky battery intent and reports -1 for both currents.
 * getCollector hands out one shared instance.
 */
package com.valsafen.hesp.android.devicemetrics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.valsafen.android.internal.platform.ApiLevels;

public class BatteryUsageMetricsCollector {
    private static final String TAG = "HESP_BatteryInfo";
    private static BatteryUsageMetricsCollector collector = null;

    private BatteryMetrics getBatteryStatusNewAPI(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            // Capacity already comes back as a percentage, so unlike the broadcast path no scaling
            // is needed.
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            int currentAverage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            int currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

            return new BatteryMetrics(level, currentNow, currentAverage);
        }

        return getBatteryStatusOldAPI(context);
    }

    private BatteryMetrics getBatteryStatusOldAPI(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and only returns the last sticky battery broadcast.
        Intent batteryStatus = context
                .getApplicationContext()
                .registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        double batteryPercentage = -1;
        // Example: level 50 and scale 200 give 25.0, while level 2 and scale 3 give 66.66, cut to
        // 66 by the int cast. Scale 0 leaves -1.
        if (scale != 0) {
            batteryPercentage = level * 100.0 / scale;
        }

        // Current values are not provided by the old API
        return new BatteryMetrics((int) batteryPercentage, -1, -1);
    }

    public static BatteryUsageMetricsCollector getCollector() {
        // Built lazily on the first call and reused afterwards.
        if (collector == null) {
            collector = new BatteryUsageMetricsCollector();
        }

        return collector;
    }

    public BatteryMetrics getBatteryMetrics(Context context) {
        if (ApiLevels.isNewApi()) {
            return getBatteryStatusNewAPI(context);
        } else {
            return getBatteryStatusOldAPI(context);
        }
    }
}
