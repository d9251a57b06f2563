package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Interface describing a segmentnotfound event.
 */
public class SegmentNotFoundEvent extends PlayerEvent<SegmentNotFoundEvent> {

    /** Factory used to convert a JSON into this {@link SegmentNotFoundEvent} object. */
    public static final PlayerEventFactory<SegmentNotFoundEvent> FACTORY = new PlayerEventFactory<SegmentNotFoundEvent>() {
        @Override
        public SegmentNotFoundEvent createEvent(JavaScript js, EventTypeImpl<SegmentNotFoundEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // All three fields are read through the wrapper with no fallback here. The argument
            // order must stay segmentStartTime, error, retryCount to match the constructor. The
            // int is the last argument, so swapping the two doubles-and-strings is not what the
            // compiler would catch; keep this order.
            return new SegmentNotFoundEvent(type, DateUtil.extractEventDate(event),
                    json.getDouble("segmentStartTime"), json.getString("error"), json.getInt("retryCount"));
        }
    };


    private final double segmentStartTime;

    private final String error;

    /**
     * The value is taken as sent in the payload. Nothing here bounds it or increments it.
     */
    private final int retryCount;

    /**
     * Returns the start time of the segment that failed.
     *
     * @return The start time of the failed segment.
     */
    public double getSegmentStartTime() {
        return segmentStartTime;
    }

    /**
     * Returns error message when segment is not found.
     *
     * @return Error message as a string.
     */
    public @NonNull String getError() {
        return error;
    }

    /**
     * Returns the retry count to fetch the segment.
     *
     * @return The retry count.
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The constructor is private, so FACTORY is the only creator and all three values stay fixed
     * after construction.
     */
    private SegmentNotFoundEvent(@NonNull EventType<SegmentNotFoundEvent> type, @NonNull Date timestamp, double segmentStartTime, String error, int retryCount) {
        super(type, timestamp);
        this.segmentStartTime = segmentStartTime;
        this.error = error;
        this.retryCount = retryCount;
    }
}
