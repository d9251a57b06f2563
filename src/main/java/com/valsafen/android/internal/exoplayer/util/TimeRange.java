/*
 * Holds a start and end TimeUnit, each in its own timescale, and reads them as whole microseconds
 * on demand. The factories build ranges from microsecond longs or second doubles. The long getters
 * rescale to 1,000,000 units per second and truncate. Equality and hashing defer to TimeUnit,
 * while compareTo looks only at the truncated start, so ranges with equal starts but different
 * ends compare as 0 yet are not equal.
 */
package com.valsafen.android.internal.exoplayer.util;

import androidx.annotation.NonNull;

/**
 * Utility class representing a time frame with start and end.
 */
public class TimeRange implements Comparable<TimeRange> {
    /**
     * The start time
     */
    @NonNull
    private final TimeUnit startUs;

    /**
     * The end time
     */
    @NonNull
    private final TimeUnit endUs;

    public TimeRange(@NonNull TimeUnit startUs, @NonNull TimeUnit endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public static TimeRange fromMicroSeconds(long startTime, long endTime) {
        return new TimeRange(new TimeUnit(startTime, TimeUnit.MICROSEC_TIMESCALE),
            new TimeUnit(endTime, TimeUnit.MICROSEC_TIMESCALE));
    }

    public static TimeRange fromSeconds(double startTime, double endTime) {
        // Seconds use timescale 1, e.g. 1.5 s is kept as time 1.5 and reads as 1500000 from the
        // long getters.
        return new TimeRange(new TimeUnit(startTime, TimeUnit.DEFAULT_TIMESCALE),
            new TimeUnit(endTime, TimeUnit.DEFAULT_TIMESCALE));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeRange that = (TimeRange) o;
        // TimeUnit equality compares rescaled values, so fromSeconds(1, 2) equals
        // fromMicroSeconds(1000000, 2000000).
        return startUs.equals(that.startUs) && endUs.equals(that.endUs);
    }

    public long getDurationUs() {
        // Both ends are truncated before subtracting; nothing enforces end after start, so a
        // reversed range gives a negative duration.
        return getEndUsInLong() - getStartUsInLong();
    }

    @NonNull
    public TimeUnit getEndUs() {
        return endUs;
    }

    public long getEndUsInLong() {
        // The time is rescaled to microseconds whatever the range's timescale. The cast drops the
        // fraction, e.g. 2.9 becomes 2.
        return (long) endUs.rescale(TimeUnit.MICROSEC_TIMESCALE).time;
    }

    @NonNull
    public TimeUnit getStartUs() {
        return startUs;
    }

    public long getStartUsInLong() {
        // Truncates like the end getter, e.g. 2.9 µs reads as 2.
        return (long) startUs.rescale(TimeUnit.MICROSEC_TIMESCALE).time;
    }

    @Override
    public int hashCode() {
        int result = startUs.hashCode();
        result = 31 * result + endUs.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeRange{" +
            "startUs=" + startUs.time +
            ", endUs=" + endUs.time +
            '}';
    }

    @Override
    public int compareTo(@NonNull TimeRange o) {
        if (getStartUsInLong() == o.getStartUsInLong()) {
            return 0;
        } else if (getStartUsInLong() < o.getStartUsInLong()) {
            return -1;
        } else {
            return 1;
        }
    }
}
