/*
 * Builds the event reported when content protection succeeds for a media track. The static FACTORY
 * takes the event date through DateUtil and the mediaTrackType string through the wrapper. The
 * constructor passes the type and date to the base class and keeps the track type.
 */
package com.valsafen.android.internal.playerevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionSuccessEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class ContentProtectionSuccessEventImpl extends PlayerEventBase<ContentProtectionSuccessEvent> implements ContentProtectionSuccessEvent {

    public static final PlayerEventFactory<ContentProtectionSuccessEvent> FACTORY = new PlayerEventFactory<ContentProtectionSuccessEvent>() {

        // The WebViewScripts and player arguments are not used. The result depends only on the
        // event type and the JSON.
        @Override
        public ContentProtectionSuccessEvent createEvent(WebViewScripts webViewScripts, JsEventType<ContentProtectionSuccessEvent, NoOpPlayer> eventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            return new ContentProtectionSuccessEventImpl(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getString("mediaTrackType"));
        }
    };

    /**
     * Track type kept as text, exactly as it appeared under mediaTrackType. It is not mapped to
     * any other type here.
     */
    private final String mediaTrackType;

    public ContentProtectionSuccessEventImpl(EventType<ContentProtectionSuccessEvent> eventType,
                                             Date date,
                                             String mediaTrackType) {
        super(eventType, date);
        this.mediaTrackType = mediaTrackType;
    }

    @Override
    public @NonNull String getMediaTrackType() {
        return mediaTrackType;
    }
}
