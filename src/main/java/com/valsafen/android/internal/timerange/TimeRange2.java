package com.valsafen.android.internal.timerange;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * One time range, start and end in seconds.
 */
public class TimeRange2 {
    private final double start;
    private final double end;

    public TimeRange2(double start, double end) {
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
