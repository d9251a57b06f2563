/*
 * Builds the player's source-change event, which carries the event type, the date and an optional
 * SourceDescription. The static FACTORY reads only the date from the JSON.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.SourceChangeEvent;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class SourceChangeEventImpl extends PlayerEventBase<SourceChangeEvent> implements SourceChangeEvent {

    public static final PlayerEventFactory<SourceChangeEvent> FACTORY = new PlayerEventFactory<SourceChangeEvent>() {

        @Override
        public SourceChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<SourceChangeEvent, NoOpPlayer> jsEventType, JSONObject jsonObject, NoOpPlayer player) {
            // The source is never read from the payload. Every event from this factory has a null
            // source, and only a direct constructor call can supply one.
            return new SourceChangeEventImpl(jsEventType,
                    DateUtil.extractEventDate(jsonObject),
                    null);
        }
    };

    // JavaScript function that processes this event
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_SourceChangeEvent_processor";

    /**
     * May be null, which matches the Nullable marking on getSource.
     */
    private final SourceDescription sourceDescription;

    public SourceChangeEventImpl(EventType<SourceChangeEvent> eventType,
                                 Date date,
                                 SourceDescription sourceDescription) {
        super(eventType, date);
        this.sourceDescription = sourceDescription;
    }

    @Override
    @Nullable
    public SourceDescription getSource() {
        return sourceDescription;
    }

}
