/*
 * Builds the event raised when content protection succeeds for a media track. FACTORY wraps the
 * JSON payload, reads "mediaTrackType" as a string, and stores it with the date from DateUtil.
 * Unlike ContentProtectionErrorEvent, whose getMediaTrackType returns null, this event carries the
 * value taken from the payload.
 */
package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class ContentProtectionSuccessEvent extends PlayerEvent<ContentProtectionSuccessEvent> {
    public static final PlayerEventFactory<ContentProtectionSuccessEvent> FACTORY = new PlayerEventFactory<ContentProtectionSuccessEvent>() {
        @Override
        public ContentProtectionSuccessEvent createEvent(JavaScript js, EventTypeImpl<ContentProtectionSuccessEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // "mediaTrackType" is read with getString and no has() check, so the key is expected
            // in every payload.
            return new ContentProtectionSuccessEvent(type, DateUtil.extractEventDate(data), jsonObject.getString("mediaTrackType"));
        }
    };

    @NonNull
    private final String mediaTrackType;

    @NonNull
    public String getMediaTrackType() {
        return mediaTrackType;
    }

    /**
     * Private, so only FACTORY constructs it.
     */
    private ContentProtectionSuccessEvent(final EventType<ContentProtectionSuccessEvent> type, final Date date, @NonNull final String mediaTrackType) {
        super(type, date);
        this.mediaTrackType = mediaTrackType;
    }
}
