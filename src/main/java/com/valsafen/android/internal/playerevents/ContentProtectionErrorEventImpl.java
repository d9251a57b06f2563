/*
 * Builds the content protection error event, whose payload carries a nested errorObject. The
 * static FACTORY turns that nested object into a ContentProtectionException with
 * ValsaFenSerializer. It stores the exception with the event date and type, and getErrorObject
 * returns it. The base class holds the type and date.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionErrorEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class ContentProtectionErrorEventImpl extends PlayerEventBase<ContentProtectionErrorEvent> implements ContentProtectionErrorEvent {

    /**
     * The date is taken from the raw JSONObject, and the nested error object is fetched through
     * the wrapper, so both read the same payload.
     */
    public static final PlayerEventFactory<ContentProtectionErrorEvent> FACTORY = new PlayerEventFactory<ContentProtectionErrorEvent>() {

        @Override
        public ContentProtectionErrorEvent createEvent(WebViewScripts webViewScripts, JsEventType<ContentProtectionErrorEvent, NoOpPlayer> jsEventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            // errorObject is turned back into a string so ValsaFenSerializer can map it onto
            // ContentProtectionException.
            ContentProtectionException error = ValsaFenSerializer.fromJson(
                    exceptionPrintingJSONObject.getJSONObject("errorObject").toString(),
                    ContentProtectionException.class);

            // The event type passed in becomes the type of the event, so the same factory can
            // serve any type declared for this event.
            return new ContentProtectionErrorEventImpl(jsEventType,
                    DateUtil.extractEventDate(jsonObject),
                    error);
        }
    };

    /**
     * Error details built from the payload's errorObject.
     */
    private final ContentProtectionException error;

    public ContentProtectionErrorEventImpl(EventType<ContentProtectionErrorEvent> eventType,
                                           Date date,
                                           ContentProtectionException error) {
        super(eventType, date);
        this.error = error;
    }

    @NonNull
    @Override
    public ContentProtectionException getErrorObject() {
        return error;
    }

}
