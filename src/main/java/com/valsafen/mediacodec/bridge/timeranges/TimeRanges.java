/*
 * Read-only sequence of time ranges, with indexed start and end access, iteration and a
 * brace-wrapped text form.
 */
package com.valsafen.mediacodec.bridge.timeranges;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TimeRanges implements Iterable<TimeRange> {

    final private List<TimeRange> timeRanges;

    public TimeRanges(List<TimeRange> timeRanges) {
        // Wrapped in an unmodifiable view, so code holding this object cannot add or remove ranges
        // through it.
        this.timeRanges = Collections.unmodifiableList(normalise(timeRanges));
    }

    private List<TimeRange> normalise(List<TimeRange> timeRanges) {
        // Returns the ranges unchanged; neighbouring time ranges are not merged.
        return timeRanges;
    }

    @NonNull
    @Override
    public Iterator<TimeRange> iterator() {
        return timeRanges.iterator();
    }

    /**
     * Index i must run from 0 to length() - 1; any other value throws IndexOutOfBoundsException
     * from the list.
     */
    public double getEnd(int i) {
        return timeRanges.get(i).getEnd();
    }
    public double getStart(int i) {
        return timeRanges.get(i).getStart();
    }

    public int length() {
        return timeRanges.size();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append('{');
        for (TimeRange range : timeRanges) {
            builder.append(range.toString()).append(',');
        }
        // Drop the trailing separator
        if (!timeRanges.isEmpty()) {
            // Example: two ranges build "{a,b," and dropping the last comma gives "{a,b}". An
            // empty list skips this and yields "{}".
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.append('}').toString();
    }
}
