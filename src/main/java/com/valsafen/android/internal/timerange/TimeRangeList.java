package com.valsafen.android.internal.timerange;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.timerange.TimeRanges;

import java.util.ArrayList;
import java.util.List;

/**
 * TimeRanges over a list of ranges, in seconds.
 */
public class TimeRangeList implements TimeRanges {
    private final List<TimeRange2> ranges;

    public TimeRangeList(List<TimeRange2> ranges) {
        this.ranges = ranges;
    }

    /**
     * Copies the core's ranges as they are at the time of the call; a null argument gives an
     * empty list.
     */
    public static TimeRangeList fromCoreTimeRanges(com.valsafen.android.core.player.TimeRanges coreTimeRanges) {
        List<TimeRange2> ranges = new ArrayList<>();
        if (coreTimeRanges != null) {
            for (int i = 0; i < coreTimeRanges.length(); i++) {
                ranges.add(new TimeRange2(coreTimeRanges.start(i), coreTimeRanges.end(i)));
            }
        }
        return new TimeRangeList(ranges);
    }

    @Override
    public int length() {
        return ranges.size();
    }

    @Override
    public double start(int index) {
        return ranges.get(index).getStart();
    }

    @Override
    public double end(int index) {
        return ranges.get(index).getEnd();
    }
}
