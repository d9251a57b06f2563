/*
 * Holds a start and an end RationalTime and exposes each both as the exact value and as a
 * truncated microsecond long. Ordering looks only at the truncated start, while equality compares
 * both bounds through RationalTime.equals. So two ranges with the same start but different ends
 * compare as 0 yet are not equal. fromMicroSeconds and fromSeconds choose the matching time scale.
 */
package com.valsafen.android.internal.playerutils;

import androidx.annotation.NonNull;

public class TimeRange2 implements Comparable<TimeRange2> {

    private final RationalTime endUs;
    private final RationalTime startUs;

    public TimeRange2(RationalTime startUs, RationalTime endUs) {
        // The bounds are stored as given. If the start lies after the end, getDurationUs returns a
        // negative number.
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public static TimeRange2 fromMicroSeconds(long startUs, long endUs) {
        return new TimeRange2(new RationalTime(startUs, RationalTime.MICROSEC_TIMESCALE), new RationalTime(endUs, RationalTime.MICROSEC_TIMESCALE));
    }

    /**
     * The startUs and endUs arguments are seconds here, at DEFAULT_TIMESCALE, so fromSeconds(1.5,
     * 2) starts at 1500000 microseconds.
     */
    public static TimeRange2 fromSeconds(double startUs, double endUs) {
        return new TimeRange2(new RationalTime(startUs, RationalTime.DEFAULT_TIMESCALE), new RationalTime(endUs, RationalTime.DEFAULT_TIMESCALE));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeRange2 that = (TimeRange2) o;

        if (!startUs.equals(that.startUs)) return false;
        return endUs.equals(that.endUs);
    }

    @Override
    public int hashCode() {
        int result = startUs.hashCode();
        result = 31 * result + endUs.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw counts without their scales, so a range from fromSeconds shows seconds
        // and one from fromMicroSeconds shows microseconds.
        return "TimeRange{" + "startUs=" + startUs.time + ", endUs=" + endUs.time + '}';
    }

    @Override
    public int compareTo(@NonNull TimeRange2 another) {
        // Compares explicitly instead of subtracting, so large differences between long starts
        // cannot overflow the int result.
        if (this.getStartUsInLong() == another.getStartUsInLong()) {
            return 0;
        } else {
            return this.getStartUsInLong() < another.getStartUsInLong() ? -1 : 1;
        }
    }

    /**
     * Uses the truncated bounds in microseconds: 1.9 to 4.2 seconds gives 4,200,000 - 1,900,000.
     */
    public long getDurationUs() {
        return getEndUsInLong() - getStartUsInLong();
    }

    public RationalTime getEndUs() {
        return endUs;
    }

    public long getEndUsInLong() {
        // Rescales to microseconds and truncates toward zero, so 2.7 at MICROSEC_TIMESCALE gives 2.
        return (long) endUs.rescale(RationalTime.MICROSEC_TIMESCALE).time;
    }

    public RationalTime getStartUs() {
        return startUs;
    }

    public long getStartUsInLong() {
        // Truncates the same way as the end bound. Negative times also truncate toward zero, so
        // -1.5 gives -1.
        return (long) startUs.rescale(RationalTime.MICROSEC_TIMESCALE).time;
    }
}
