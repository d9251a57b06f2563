/*
 * Carries the encryption initialisation data the player reports for encrypted media. FACTORY reads
 * "currentTime" as a double and "initDataType" and "initData" as strings from the JSON payload,
 * then builds the event with the date from DateUtil. All three values are fixed at construction
 * and exposed read-only through getters.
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

public class MediaEncryptedEvent extends PlayerEvent<MediaEncryptedEvent> {
    public static final PlayerEventFactory<MediaEncryptedEvent> FACTORY = new PlayerEventFactory<MediaEncryptedEvent>() {
        @Override
        public MediaEncryptedEvent createEvent(JavaScript js, EventTypeImpl<MediaEncryptedEvent, PlayerImpl> type, JSONObject data, PlayerImpl dispatcher) {
            final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            // The arguments follow the constructor's order: position, then initDataType, then
            // initData. Swapping the two strings would still compile, so this order must be kept
            // by hand.
            return new MediaEncryptedEvent(type, DateUtil.extractEventDate(data), jsonObject.getDouble("currentTime"), jsonObject.getString("initDataType"), jsonObject.getString("initData"));
        }
    };

    private final double currentTime;
    @NonNull
    private final String initDataType;
    /**
     * Initialisation data kept as the string the payload supplied; no decoding happens in this
     * class.
     */
    @NonNull
    private final String initData;

    public double getCurrentTime() {
        return currentTime;
    }

    @NonNull
    public String getInitData() {
        return initData;
    }

    @NonNull
    public String getInitDataType() {
        return initDataType;
    }

    private MediaEncryptedEvent(EventType<MediaEncryptedEvent> type, Date date, double currentTime, @NonNull String initDataType, @NonNull String initData) {
        super(type, date);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }
}
