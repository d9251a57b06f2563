/*
 * Indexes TimeRange2 values by their truncated microsecond start in a TreeMap, so time lookups
 * become floor and ceiling searches. get returns the range containing a time; failing that, it
 * returns the next range that a span of the given duration would reach into. insert replaces any
 * range with the same start microsecond, and remove takes a key rather than a range.
 */
package com.valsafen.android.internal.playerutils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class TimeRangeMap {
    /**
     * Keys are always the value's getStartUsInLong, because insert is the only method that adds
     * entries.
     */
    private TreeMap<Long, TimeRange2> timeRanges = new TreeMap<>();

    @Nullable
    private Map.Entry<Long, TimeRange2> findEntry(long time, long duration) {
        // The floor entry is the last range starting at or before time. Its end counts as
        // exclusive: range 100..200 answers time 150, but time 200 falls through to subEntry.
        Map.Entry<Long, TimeRange2> entry = timeRanges.floorEntry(time);
        if (entry == null || entry.getValue().getEndUsInLong() <= time) {
            return subEntry(time, duration, entry);
        }
        return entry;
    }

    // Falls back to the next range when the span [time, time + duration] reaches past its start.
    @Nullable
    private Map.Entry<Long, TimeRange2> subEntry(long time, long duration, Map.Entry<Long, TimeRange2> entry) {
        // Example: with ranges 100..200 and 300..400, time 250 and duration 60, the span ends at
        // 310, which is past 300, so the second range is returned. With duration 50 it ends
        // exactly at 300, and null is returned.
        Map.Entry<Long, TimeRange2> secondEntry = timeRanges.ceilingEntry(time);
        RationalTime endTime = new RationalTime(time + duration, 1000000);
        if (secondEntry != null && endTime.greaterThan(secondEntry.getValue().getStartUs())) {
            return secondEntry;
        }
        return null;
    }

    @Nullable
    public TimeRange2 get(long time) {
        // With zero duration, only a range containing time is found, because the ceiling start is
        // never less than time itself.
        return get(time, 0);
    }

    // Collects ranges that end within the given range, skipping ranges that span the floor key.
    public TreeMap<Long, TimeRange2> getRemovableRange(TimeRange2 removeRange) {
        TreeMap<Long, TimeRange2> map = new TreeMap<>();
        // The floor key is the start of the range at or before the removal start. If there is no
        // such range, nothing is collected, even when later ranges would fit.
        Long startEntryKey = timeRanges.floorKey(removeRange.getStartUsInLong());

        if (startEntryKey != null) {
            // The walk starts at the first key. Example: ranges 0..100, 100..200 and 200..300 with
            // removeRange 150..250 give floor key 100. The walk collects 0 and 100, then stops at
            // 200 because its end of 300 is past 250.
            for (Long key : timeRanges.navigableKeySet()) {
                TimeRange2 targetRange = timeRanges.get(key);
                if (targetRange.getStartUsInLong() >= startEntryKey || targetRange.getEndUsInLong() <= startEntryKey) {
                    if (targetRange.getEndUsInLong() <= removeRange.getEndUsInLong()) {
                        map.put(key, targetRange);
                    } else {
                        // The first range that passes the start test but ends after removeRange
                        // stops the walk, so no later range is considered.
                        break;
                    }
                }
            }

        }
        return map;
    }

    /**
     * Returns the position, in ascending start order, of the first range equal to the argument,
     * found by a linear walk, or -1 if there is none.
     */
    public int indexOf(TimeRange2 range) {
        int index = 0;
        for (java.util.Map.Entry<Long, TimeRange2> entry : timeRanges.entrySet()) {
            if (entry.getValue().equals(range)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Nullable
    public TimeRange2 get(long time, long duration) {
        Map.Entry<Long, TimeRange2> entry = findEntry(time, duration);
        if (entry != null) {
            return entry.getValue();
        } else {
            return null;
        }
    }

    public void clear() {
        timeRanges.clear();
    }

    public TimeRange2 getLastTimeRange() {
        // lastEntry returns null on an empty map, so calling this before any insert throws
        // NullPointerException.
        return timeRanges.lastEntry().getValue();
    }

    public ArrayList<TimeRange2> getTimeRangesList() {
        // Returns a copy in ascending start order, so changing the list does not change this map.
        return new ArrayList<>(timeRanges.values());
    }

    public void insert(TimeRange2 timeRange) {
        // A second range with the same truncated microsecond start replaces the first one.
        timeRanges.put(timeRange.getStartUsInLong(), timeRange);
    }

    public TimeRange2 remove(Long key) {
        // Returns the removed range, or null when no range starts at that key.
        return timeRanges.remove(key);
    }
}
