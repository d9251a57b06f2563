/*
 * Base of the init events: adds a duration fixed at construction to the event type.
 */
package com.valsafen.mediacodec.event;

public class InitEvent<E extends InitEvent<E>> extends Event<E>{

    public final long duration;

    public InitEvent(EventType<E> eventType, long duration) {
        super(eventType);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

}
