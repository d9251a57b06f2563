/*
 * Base for text track cue events: it stores the cue given at construction next to the event type
 * and timestamp kept by DefaultEvent, and returns it from getCue. Subclasses bind E to their own
 * event interface, so getType and listeners stay typed per event.
 */
package com.valsafen.android.internal.texttrackcueevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class BaseTextTrackCueEvent<E extends TextTrackCueEvent<E>> extends DefaultEvent<E>
        implements TextTrackCueEvent<E> {
    private final TextTrackCue cue;

    public BaseTextTrackCueEvent(EventType<E> eventType, Date timeStamp, TextTrackCue textTrackCue) {
        super(eventType, timeStamp);
        this.cue = textTrackCue;
    }

    @Override
    public TextTrackCue getCue() {
        return cue;
    }
}
