package com.valsafen.android.internal.playerutil;

public class UnitConverter {
    /**
     * Converts milliseconds to seconds.
     * @param ms time in milliseconds
     * @return time in seconds
     */
    public static double msToSeconds(long ms) {
        // Floating division keeps fractions, e.g. 1500 ms gives 1.5.
        return ms / 1000d;
    }

    /**
     * Converts seconds to milliseconds.
     * @param sec time in seconds
     * @return time in milliseconds
     */
    public static long secondsToMs(double sec) {
        // The cast truncates toward zero, e.g. 1.9999 s gives 1999 ms. NaN gives 0, and
        // out-of-range values clamp to the long limits.
        return (long) (sec * 1000);
    }
}
