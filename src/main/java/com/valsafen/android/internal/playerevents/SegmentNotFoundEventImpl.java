/*
 * Builds the event raised when a media segment cannot be found. It carries the segment's start
 * time, an error text and a retry count. The static FACTORY reads all three through the wrapper
 * and the date through DateUtil. The constructor gives type and date to the base class and keeps
 * the rest for the getters.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.SegmentNotFoundEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class SegmentNotFoundEventImpl extends PlayerEventBase<SegmentNotFoundEvent> implements SegmentNotFoundEvent {

    public static final PlayerEventFactory<SegmentNotFoundEvent> FACTORY = new PlayerEventFactory<SegmentNotFoundEvent>() {

        @Override
        public SegmentNotFoundEvent createEvent(WebViewScripts webViewScripts, JsEventType<SegmentNotFoundEvent, NoOpPlayer> jsEventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            // The arguments follow the constructor's order: start time, error, retry count. That
            // differs from the order the fields are declared in, so any change here must still
            // match the constructor.
            return new SegmentNotFoundEventImpl(jsEventType,
                    DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getDouble("segmentStartTime"),
                    exceptionPrintingJSONObject.getString("error"),
                    exceptionPrintingJSONObject.getInt("retryCount"));
        }
    };

    /**
     * Error text read from the payload's error key. getError returns it unchanged.
     */
    private final String error;
    /**
     * Number of retries, read as an int from retryCount.
     */
    private final int retryCount;
    /**
     * Start time of the missing segment, read as a double from segmentStartTime.
     */
    private final double segmentStartTime;

    public SegmentNotFoundEventImpl(EventType<SegmentNotFoundEvent> eventType,
                                    Date date,
                                    double segmentStartTime,
                                    String error,
                                    int retryCount) {
        super(eventType, date);
        this.segmentStartTime = segmentStartTime;
        this.error = error;
        this.retryCount = retryCount;
    }

    @Override
    public @NonNull String getError() {
        return error;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public double getSegmentStartTime() {
        return segmentStartTime;
    }
}
