/*
 * Reports a change of presentation mode coming from JavaScript. The factory reads the
 * "presentationMode" string and maps it onto a PresentationMode constant through a
 * case-insensitive search. It stores that mode together with the date and the delivering
 * JsEventType. An unrecognized mode string does not make the mapping fail.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PresentationModeChange;
import com.valsafen.android.api.player.PresentationMode;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class PresentationModeEvent extends PlayerEventBase<PresentationModeChange> implements PresentationModeChange {

    // Falls back to INLINE when no mode matches.
    private static PresentationMode findMode(final String mode) {
        // Scans the constants in declaration order and returns the first whose getMode() text
        // equals the input, ignoring case. A null input matches none, because
        // String.equalsIgnoreCase(null) is false.
        for (PresentationMode it : PresentationMode.values()) {
            if (it.getMode().equalsIgnoreCase(mode)) {
                return it;
            }
        }
        return PresentationMode.INLINE;
    }

    /**
     * Public entry point to the same lookup, used by FACTORY below.
     */
    public static PresentationMode fromString(final String mode) {
        return findMode(mode);
    }


    public static final PlayerEventFactory<PresentationModeChange> FACTORY = new PlayerEventFactory<PresentationModeChange>() {
        @Override
        public PresentationModeChange createEvent(WebViewScripts webViewScripts, JsEventType<PresentationModeChange, NoOpPlayer> jsType, JSONObject jsJson, NoOpPlayer noOpPlayer) {
            ExceptionPrintingJSONObject eventJson = new ExceptionPrintingJSONObject(jsJson);
            PresentationMode presentationMode = fromString(eventJson.getString("presentationMode"));
            return new PresentationModeEvent(jsType, DateUtil.extractEventDate(jsJson), presentationMode);
        }
    };

    /**
     * Non-null when built through FACTORY, since findMode returns either a matched constant or
     * INLINE.
     */
    private final PresentationMode presentationMode;

    public PresentationModeEvent(EventType<PresentationModeChange> type, Date date, PresentationMode presentationMode) {
        super(type, date);
        this.presentationMode = presentationMode;
    }

    @NonNull
    @Override
    public PresentationMode getPresentationMode() {
        return presentationMode;
    }

}
