/*
 * Builds the player's volume-change event, which holds the playback position and the new volume.
 * The static FACTORY reads both as doubles through the wrapper and takes the date through
 * DateUtil. The constructor always uses the VOLUMECHANGE type.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class VolumeChangeEventImpl extends PlayerEventBase<VolumeChangeEvent> implements VolumeChangeEvent {

    public static final PlayerEventFactory<VolumeChangeEvent> FACTORY = new PlayerEventFactory<VolumeChangeEvent>() {

        @Override
        public VolumeChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<VolumeChangeEvent, NoOpPlayer> jsEventType, JSONObject jsonObject, NoOpPlayer player) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);

            // The factory's jsEventType argument is not passed on, because the constructor fixes
            // the type to VOLUMECHANGE.
            return new VolumeChangeEventImpl(DateUtil.extractEventDate(jsonObject),
                    exceptionPrintingJSONObject.getDouble("currentTime"),
                    exceptionPrintingJSONObject.getDouble("volume"));
        }
    };

    // JavaScript function that processes this event
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_volumeChangedEvent_processor";

    /**
     * Playback position at the time of the volume change, read from currentTime.
     */
    private final double currentTime;
    /**
     * New volume, read from the payload's volume key as a double and returned unchanged.
     */
    private final double volume;

    public VolumeChangeEventImpl(Date date,
                                 double currentTime,
                                 double volume) {
        super(PlayerEventTypes.VOLUMECHANGE, date);
        this.currentTime = currentTime;
        this.volume = volume;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public double getVolume() {
        return volume;
    }

}
