/*
 * Builds the duration-change event from a JSON payload, holding the event type, the date taken
 * through DateUtil, and the media duration. The static FACTORY reads the duration straight from
 * the raw object with the lenient optDouble. getDuration returns that value unchanged.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class DurationChangeEventImpl extends PlayerEventBase<DurationChangeEvent> implements DurationChangeEvent {

    public static final PlayerEventFactory<DurationChangeEvent> FACTORY = new PlayerEventFactory<DurationChangeEvent>() {

        @Override
        public DurationChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<DurationChangeEvent, NoOpPlayer> eventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exception = new ExceptionPrintingJSONObject(jsonObject);

            // optDouble yields NaN instead of failing when duration is missing or not a number. So
            // for a payload such as {"currentTime": 3} the event's duration is NaN, not null.
            return new DurationChangeEventImpl(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    jsonObject.optDouble("duration"));
            }
    };

    /**
     * A boxed Double. The factory fills it from a primitive, so events built there never hold
     * null.
     */
    private final Double duration;

    public DurationChangeEventImpl(EventType<DurationChangeEvent> eventType,
                                   Date date,
                                   Double duration) {
        super(eventType, date);
        this.duration = duration;
    }

    @NonNull
    @Override
    public Double getDuration() {
        return duration;
    }
}
