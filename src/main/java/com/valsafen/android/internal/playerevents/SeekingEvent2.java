package com.valsafen.android.internal.playerevents;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekingEvent;

import java.util.Date;

/**
 * Seeking event; the type is fixed to SEEKING, like PlayEvent2 for PLAY.
 */
public class SeekingEvent2 extends PlayerEventBase<SeekingEvent> implements SeekingEvent {
    private final double currentTime;

    public SeekingEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.SEEKING, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
