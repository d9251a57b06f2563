/*
 * Turns a player error payload into an event that carries the error twice: as the legacy "error"
 * string and as a ValsaFenException rebuilt from the nested "errorObject" JSON. FACTORY wraps the
 * data, reads both keys, passes the nested object's text to ValsaFenSerializer, and stores the
 * results with the event date from DateUtil. A public constant also names the JavaScript processor
 * function for player error events.
 */
package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Playback has stopped because an error occurred while fetching or playing the video.
 */
public class ErrorEvent extends PlayerEvent<ErrorEvent> {
    /**
     * Dotted path of a JavaScript processor function for player error events, exposed as a public
     * constant.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_errorEvent_processor";
    public static final PlayerEventFactory<ErrorEvent> FACTORY = new PlayerEventFactory<ErrorEvent>() {
        @Override
        public ErrorEvent createEvent(JavaScript js, EventTypeImpl<ErrorEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            // Both "error" and "errorObject" are read unconditionally, unlike
            // ContentProtectionErrorEvent, where "error" is optional. The nested object is
            // serialized back to text so ValsaFenSerializer can deserialize it into
            // ValsaFenException.
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            String errorString = jsonObject.getString("error");
            JSONObject errorObjectJson = jsonObject.getJSONObject("errorObject");
            // Round-tripping through toString lets the gson-based serializer map the nested
            // object's fields onto ValsaFenException.
            ValsaFenException errorObject = ValsaFenSerializer.fromJson(errorObjectJson.toString(), ValsaFenException.class);
            return new ErrorEvent(type, DateUtil.extractEventDate(data), errorObject, errorString);
        }
    };

    /**
     * Legacy text form of the error, kept alongside the structured object and returned by
     * getError.
     */
    @NonNull
    private final String errorString;

    @NonNull
    private final ValsaFenException error;

    /** @deprecated Use {@link #getErrorObject()} instead. */
    @Deprecated
    @NonNull
    public String getError() {
        return errorString;
    }

    @NonNull
    public ValsaFenException getErrorObject() {
        return error;
    }

    /**
     * The parameters take the exception before the string, the reverse of the field declarations;
     * both fields are always assigned.
     */
    private ErrorEvent(EventType<ErrorEvent> type, Date date, ValsaFenException error, @NonNull String errorString) {
        super(type, date);
        this.errorString = errorString;
        this.error = error;
    }
}
