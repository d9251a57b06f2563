package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Interface describing a volumechange event.
 */
public class VolumeChangeEvent extends PlayerEvent<VolumeChangeEvent> {
    /** Name of the JavaScript processor function for this event. */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_volumeChangedEvent_processor";

    /**
     * Factory used to convert a JSON into this {@link VolumeChangeEvent} object.
     */
    public static final PlayerEventFactory<VolumeChangeEvent> FACTORY = new PlayerEventFactory<VolumeChangeEvent>() {
        @Override
        public VolumeChangeEvent createEvent(JavaScript js, EventTypeImpl<VolumeChangeEvent, PlayerImpl> type, JSONObject event, PlayerImpl player) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(event);
            // Both values are read with getDouble through the wrapper, with no default here.
            // currentTime comes before volume, and since both are doubles a swapped order would
            // still compile.
            return new VolumeChangeEvent(type, DateUtil.extractEventDate(event),
                    json.getDouble("currentTime"), json.getDouble("volume"));
        }
    };


    private final double currentTime;

    /**
     * The volume is stored exactly as received from the payload, with no range check or clamping
     * in this class.
     */
    private final double volume;

    /**
     * Returns the current time of the player.
     *
     * @return Current time of the player.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the volume of the player.
     *
     * @return Volume of the player.
     */
    public double getVolume() {
        return volume;
    }

    /**
     * The constructor is private, so FACTORY is the only creator and both values stay fixed
     * afterwards.
     */
    private VolumeChangeEvent(EventType<VolumeChangeEvent> type, Date timestamp, double currentTime, double volume) {
        super(type, timestamp);
        this.currentTime = currentTime;
        this.volume = volume;
    }
}
