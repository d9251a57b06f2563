/*
 * Defines the enter, exit and update event types of a single text track cue. Each constant
 * registers a JsEventType, made of an event name and an implementation FACTORY, with one private
 * registry typed to TextTrackCueEvent and BaseTextTrackCue.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueEnterEvent;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueExitEvent;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueUpdateEvent;

public class TextTrackCueEventTypes {
    /**
     * No getter returns this registry, so the three constants below are the only handles to what
     * it holds. It must still stay above them because of static initialization order.
     */
    private static final EventTypeRegistry<TextTrackCueEvent, BaseTextTrackCue> registry = new EventTypeRegistry<>();

    public static final EventType<EnterEvent> ENTER = registry
            .register(new JsEventType<>("enter", TextTrackCueEnterEvent.FACTORY));

    public static final EventType<ExitEvent> EXIT = registry
            .register(new JsEventType<>("exit", TextTrackCueExitEvent.FACTORY));

    public static final EventType<UpdateEvent> UPDATE = registry
            .register(new JsEventType<>("update", TextTrackCueUpdateEvent.FACTORY));
}
