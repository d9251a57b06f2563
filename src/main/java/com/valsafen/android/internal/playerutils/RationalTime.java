/*
 * Represents a time as a count of units at a time scale, where the scale is units per second:
 * scale 1 means seconds and MICROSEC_TIMESCALE means microseconds. Arithmetic and comparison first
 * rescale the operand with the smaller scale to the larger one, then work on the raw counts, so
 * results carry the finer scale. Instances are immutable, and every operation returns a new
 * object.
 */
package com.valsafen.android.internal.playerutils;

import androidx.annotation.NonNull;

import java.util.Objects;

public class RationalTime implements Comparable<RationalTime> {

    public static final long MICROSEC_TIMESCALE = 1_000_000L;
    public static final long DEFAULT_TIMESCALE = 1L;

    public final double timeScale;
    /**
     * Both fields are doubles, so fractional seconds at scale 1 are allowed.
     */
    public final double time;

    public RationalTime(double time, double timeScale) {
        this.time = time;
        this.timeScale = timeScale;
    }

    /**
     * Example: 1.5 at scale 1 plus 250000 at scale 1000000 takes the else branch, rescales 1.5 to
     * 1500000, and returns 1750000 at scale 1000000.
     */
    public RationalTime add(RationalTime timeB) {
        if (timeScale >= timeB.timeScale) {
            double bTime = timeB.rescale(timeScale).time;
            return new RationalTime(time + bTime, timeScale);
        } else {
            double aTime = rescale(timeB.timeScale).time;
            return new RationalTime(aTime + timeB.time, timeB.timeScale);
        }
    }

    /**
     * Uses the same scale choice as add. The result is negative when timeB is the later time.
     */
    public RationalTime subtract(RationalTime timeB) {
        if (timeScale >= timeB.timeScale) {
            double bTime = timeB.rescale(timeScale).time;
            return new RationalTime(time - bTime, timeScale);
        } else {
            double aTime = rescale(timeB.timeScale).time;
            return new RationalTime(aTime - timeB.time, timeB.timeScale);
        }
    }

    /**
     * Multiplies only the count and keeps the scale, so 3 units times 4 gives 12 units at the same
     * scale.
     */
    public RationalTime times(int k) {
        return new RationalTime(time * k, timeScale);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // Equality goes through compareTo, so 1 at scale 1 equals 1000000 at scale 1000000.
        return compareTo((RationalTime) o) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes time divided by scale, which is the value in seconds, so 1 at scale 1 and 1000000
        // at scale 1000000 both hash 1.0.
        return Objects.hashCode(time / timeScale);
    }

    @Override
    public int compareTo(@NonNull RationalTime that) {
        // When the scales are equal, the else branch rescales this to the same scale, which leaves
        // its count unchanged.
        if (this.timeScale > that.timeScale) {
            return Double.compare(time, that.rescale(timeScale).time);
        } else {
            return Double.compare(this.rescale(that.timeScale).time, that.time);
        }
    }

    public boolean lessThan(@NonNull RationalTime that) {
        return compareTo(that) < 0;
    }

    public boolean lessThanEqual(@NonNull RationalTime that) {
        return compareTo(that) <= 0;
    }

    public boolean greaterThan(@NonNull RationalTime that) {
        return that.lessThan(this);
    }

    public boolean greaterThanEqual(@NonNull RationalTime that) {
        return compareTo(that) >= 0;
    }

    /**
     * Whether this time lies after the given time.
     *
     * @param tStart time to compare with
     * @param isAfterInc true to also count equal times as after
     */
    public boolean isAfter(RationalTime tStart, boolean isAfterInc) {
        // True when tStart < this, or when tStart <= this if isAfterInc is set.
        return tStart.lessThanInclusive(this, isAfterInc);
    }

    /**
     * Whether this time lies before the given time.
     *
     * @param tEnd time to compare with
     * @param isBeforeInc true to also count equal times as before
     */
    public boolean isBefore(RationalTime tEnd, boolean isBeforeInc) {
        return lessThanInclusive(tEnd, isBeforeInc);
    }

    public boolean lessThanInclusive(RationalTime that, boolean isInclusive) {
        // Example: comparing 5 with 5 gives false when isInclusive is false and true when it is
        // true.
        return isInclusive ? lessThanEqual(that) : lessThan(that);
    }

    public RationalTime rescale(double newTimeScale) {
        // Multiplies the count by the ratio of new to old scale, so 2.5 at scale 1 rescaled to
        // 1000000 gives 2500000. A zero current scale divides by zero and yields an infinite or
        // NaN count.
        return new RationalTime((newTimeScale / timeScale) * time, newTimeScale);
    }
}
