package com.valsafen.android.internal.playerevents;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekedEvent;

import java.util.Date;

/**
 * Seeked event; the type is fixed to SEEKED, like PlayEvent2 for PLAY.
 */
public class SeekedEvent2 extends PlayerEventBase<SeekedEvent> implements SeekedEvent {
    private final double currentTime;

    public SeekedEvent2(Date date, double currentTime) {
        super(PlayerEventTypes.SEEKED, date);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}
