/*
 * Converts a JavaScript resize message into an immutable event with the date from DateUtil, the
 * playback position and the new width and height. The type is always PlayerEventTypes.RESIZE. The
 * factory reads "currentTime" with getDouble and reads "width" and "height" with getInt.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ResizeEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ResizeEvent2 extends PlayerEventBase<ResizeEvent> implements ResizeEvent {

    public static final PlayerEventFactory<ResizeEvent> FACTORY = new PlayerEventFactory<ResizeEvent>() {
        @Override
        public ResizeEvent createEvent(WebViewScripts webViewScripts, JsEventType<ResizeEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // The constructor takes width before height, while the getters are declared height
            // first. Since two ints would compile in either order, this call must keep width, then
            // height.
            return new ResizeEvent2(DateUtil.extractEventDate(jsJson),
                    eventJson.getDouble("currentTime"), eventJson.getInt("width"), eventJson.getInt("height"));
        }
    };

    private final double currentTime;
    private final int width;
    /**
     * Stored unchanged from the JSON with no check, so zero or negative values pass through as
     * sent.
     */
    private final int height;

    public ResizeEvent2(Date date, double currentTime, int width, int height) {
        super(PlayerEventTypes.RESIZE, date);
        this.currentTime = currentTime;
        this.width = width;
        this.height = height;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

}
