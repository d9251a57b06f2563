/*
 * Turns a JavaScript media-encrypted player message into an immutable event holding the playback
 * position and the init data type and payload, all as reported in the JSON. The factory reads the
 * date via DateUtil and the "currentTime", "initDataType" and "initData" fields. It uses the
 * delivering JsEventType as the event's type.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.MediaEncryptedEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class MediaEncryptedEvent2 extends PlayerEventBase<MediaEncryptedEvent> implements MediaEncryptedEvent {

    public static final PlayerEventFactory<MediaEncryptedEvent> FACTORY = new PlayerEventFactory<MediaEncryptedEvent>() {
        @Override
        public MediaEncryptedEvent createEvent(WebViewScripts webViewScripts, JsEventType<MediaEncryptedEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // The two String arguments follow the constructor's order, initDataType before
            // initData. Swapping them would still compile but would store each value in the other
            // field.
            return new MediaEncryptedEvent2(jsType, DateUtil.extractEventDate(jsJson),
                    eventJson.getDouble("currentTime"),
                    eventJson.getString("initDataType"),
                    eventJson.getString("initData"));
        }
    };

    private final double currentTime;
    private final String initDataType;
    /**
     * Stored as the string taken from the JSON with no decoding; getInitData returns it unchanged.
     */
    private final String initData;

    public MediaEncryptedEvent2(EventType<MediaEncryptedEvent> type, Date date, double currentTime, String initDataType, String initData) {
        super(type, date);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @NonNull
    @Override
    public String getInitData() {
        return initData;
    }

    @NonNull
    @Override
    public String getInitDataType() {
        return initDataType;
    }
}
