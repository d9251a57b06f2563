/*
 * Rebuilds a player error from a JavaScript message. The factory pulls the nested "errorObject"
 * and serializes it back to text, and ValsaFenSerializer maps that text onto a ValsaFenException.
 * The event then exposes that exception together with the date from DateUtil, and its type is
 * fixed to PlayerEventTypes.ERROR.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Error event whose payload is a ValsaFenException rebuilt from the nested "errorObject" JSON.
 */
public class ErrorEvent2 extends PlayerEventBase<ErrorEvent> implements ErrorEvent {

    /**
     * Public constant naming the JavaScript processor function for player error events.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_errorEvent_processor";
    public static final PlayerEventFactory<ErrorEvent> FACTORY = new PlayerEventFactory<ErrorEvent>() {
        @Override
        public ErrorEvent createEvent(WebViewScripts webViewScripts, JsEventType<ErrorEvent, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer player) {
            final ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            // The nested object is turned back into text because ValsaFenSerializer.fromJson
            // takes a JSON string here, not a JSONObject.
            final String error = eventJson.getJSONObject("errorObject").toString();
            // Whatever ValsaFenSerializer returns is stored unchanged and handed out by
            // getErrorObject, which promises callers a non-null value.
            ValsaFenException errorObject = ValsaFenSerializer.fromJson(error, ValsaFenException.class);
            return new ErrorEvent2(DateUtil.extractEventDate(jsJson), errorObject);
        }
    };

    /**
     * Named error, while the constructor parameter and the getter say errorObject; all three refer
     * to the same exception.
     */
    private final ValsaFenException error;

    public ErrorEvent2(Date date, ValsaFenException errorObject) {
        super(PlayerEventTypes.ERROR, date);
        this.error = errorObject;
    }

    @NonNull
    @Override
    public ValsaFenException getErrorObject() {
        return error;
    }

}
