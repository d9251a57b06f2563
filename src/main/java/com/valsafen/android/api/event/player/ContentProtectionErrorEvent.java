package com.valsafen.android.api.event.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.error.ContentProtectionException;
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
 * A content protection error occurred.
 */
public class ContentProtectionErrorEvent extends PlayerEvent<ContentProtectionErrorEvent> {
    /**
     * The legacy "error" string is optional and becomes null when the key is absent, but
     * "errorObject" is read unconditionally. The nested object is turned back into text so
     * ValsaFenSerializer can deserialize it into ContentProtectionException.
     */
    public static final PlayerEventFactory<ContentProtectionErrorEvent> FACTORY = new PlayerEventFactory<ContentProtectionErrorEvent>() {
        @Override
        public ContentProtectionErrorEvent createEvent(JavaScript js, EventTypeImpl<ContentProtectionErrorEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            @Nullable String errorString = jsonObject.has("error") ? jsonObject.getString("error") : null;
            JSONObject errorObjectJson = jsonObject.getJSONObject("errorObject");
            ContentProtectionException errorObject = ValsaFenSerializer.fromJson(errorObjectJson.toString(), ContentProtectionException.class);
            return new ContentProtectionErrorEvent(type, DateUtil.extractEventDate(data), errorObject, errorString);
        }
    };

    /**
     * Backs only the deprecated getError(). It holds null when the payload had no "error" key.
     */
    @Deprecated
    @Nullable
    private final String errorString;
    @Nullable
    private final ContentProtectionException error;

    /**
     * @deprecated Use {@link #getErrorObject()} instead.
     */
    @Deprecated
    @Nullable
    public String getError() {
        return errorString;
    }

    @NonNull
    public ContentProtectionException getErrorObject() {
        return error;
    }

    /**
     * @deprecated Use {@link ContentProtectionException#getUrl()} from {@link #getErrorObject()} instead.
     */
    @Deprecated
    @Nullable
    public String getLicenseAcquisitionURL() {
        // Delegates to the error object, as do the other deprecated accessors below. They
        // therefore report the same values as getErrorObject().
        return error.getUrl();
    }

    /**
     * @deprecated Use {@link ContentProtectionException#getMessage()} from {@link #getErrorObject()} instead.
     */
    @Deprecated
    @Nullable
    public String getLicenseAcquisitionMessage() {
        return error.getMessage();
    }

    /**
     * @deprecated Use {@link ContentProtectionException#getStatus()} from {@link #getErrorObject()} instead.
     */
    @Deprecated
    public int getStatus() {
        return error.getStatus();
    }

    /**
     * @deprecated Use {@link ContentProtectionException#getStatusText()} from {@link #getErrorObject()} instead.
     */
    @Deprecated
    @Nullable
    public String getStatusText() {
        return error.getStatusText();
    }

    /**
     * @deprecated mediaTrackType is no longer provided by this event; always returns null.
     */
    @Deprecated
    @Nullable
    public String getMediaTrackType() {
        return null;
    }

    /**
     * Private, so instances come only from FACTORY. Note that the argument order is the error
     * object first, then the legacy string.
     */
    private ContentProtectionErrorEvent(final EventType<ContentProtectionErrorEvent> type, final Date date, final ContentProtectionException error, @Nullable final String errorString) {
        super(type, date);
        this.error = error;
        this.errorString = errorString;
    }
}
