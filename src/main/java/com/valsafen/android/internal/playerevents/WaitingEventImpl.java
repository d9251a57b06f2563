/*
 * Builds the player's waiting event, which holds the date and the playback position. The static
 * FACTORY takes the date through DateUtil and reads currentTime through the wrapper. The
 * constructor always uses the WAITING type.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.WaitingEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class WaitingEventImpl extends PlayerEventBase<WaitingEvent> implements WaitingEvent {

    public static final PlayerEventFactory<WaitingEvent> FACTORY = new PlayerEventFactory<WaitingEvent>() {

        @Override
        public WaitingEvent createEvent(WebViewScripts webViewScripts, JsEventType<WaitingEvent, NoOpPlayer> eventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exception = new ExceptionPrintingJSONObject(jsonObject);

            // currentTime is read here as a string, unlike the other events in this package, which
            // read it as a double. The eventType argument is not used.
            return new WaitingEventImpl(DateUtil.extractEventDate(jsonObject),
                    exception.getString("currentTime"));

        }
    };

    /**
     * Position kept as the text read from the payload, so getCurrentTime returns a String.
     */
    private final String currentTime;

    public WaitingEventImpl(Date date,
                            String currentTime) {
        super(PlayerEventTypes.WAITING, date);
        this.currentTime = currentTime;
    }

    @NonNull
    @Override
    public String getCurrentTime() {
        return currentTime;
    }
}
