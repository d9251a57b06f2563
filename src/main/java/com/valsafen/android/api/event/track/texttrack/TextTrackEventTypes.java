/*
 * Defines six event types of one text track: cue added, cue removed, change, cue change, cue
 * entered and cue exited. All are registered in declaration order with one private registry typed
 * to TrackEvent and MirroredTextTrack. Each register call takes a JsEventType made of an event
 * name and an implementation FACTORY, and returns the typed EventType stored in the constant.
 */
package com.valsafen.android.api.event.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.texttrackevent.AddCueEventImpl;
import com.valsafen.android.internal.texttrackevent.RemoveCueEventImpl;
import com.valsafen.android.internal.texttrackevent.ChangeEventImpl;
import com.valsafen.android.internal.texttrackevent.CueChangeEventImpl;
import com.valsafen.android.internal.texttrackevent.EnterCueEventImpl;
import com.valsafen.android.internal.texttrackevent.ExitCueEventImpl;

public class TextTrackEventTypes {
    /**
     * Sits above the six constants because static initializers run in textual order. Moved below
     * them, it would still be null at the first register call.
     */
    private static final EventTypeRegistry<TrackEvent, MirroredTextTrack> registry = new EventTypeRegistry<>();

    public static final EventType<AddCueEvent> ADDCUE = registry
            .register(new JsEventType<>("addcue", AddCueEventImpl.FACTORY));

    public static final EventType<RemoveCueEvent> REMOVECUE = registry
            .register(new JsEventType<>("removecue", RemoveCueEventImpl.FACTORY));

    /**
     * "change" is also used by the track list event classes, which keep their own registries.
     */
    public static final EventType<ChangeEvent> CHANGE = registry
            .register(new JsEventType<>("change", ChangeEventImpl.FACTORY));

    public static final EventType<CueChangeEvent> CUECHANGE = registry
            .register(new JsEventType<>("cuechange", CueChangeEventImpl.FACTORY));

    public static final EventType<EnterCueEvent> ENTERCUE = registry
            .register(new JsEventType<>("entercue", EnterCueEventImpl.FACTORY));

    public static final EventType<ExitCueEvent> EXITCUE = registry
            .register(new JsEventType<>("exitcue", ExitCueEventImpl.FACTORY));

    public static EventTypeRegistry<TrackEvent, MirroredTextTrack> getRegistry() {
        return registry;
    }
}
