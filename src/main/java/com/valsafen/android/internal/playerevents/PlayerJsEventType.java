/*
 * Specializes JsEventType for player events bound to NoOpPlayer and adds no state. Both
 * constructors forward their arguments unchanged; the second also passes a JavaScript processor
 * function name.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.player.NoOpPlayer;

public class PlayerJsEventType<E extends PlayerEvent<E>>
    extends JsEventType<E, NoOpPlayer> {

    public PlayerJsEventType(String jsType, EventFactory<E, NoOpPlayer> eventFactory) {
        super(jsType, eventFactory);
    }

    public PlayerJsEventType(String jsType, EventFactory<E, NoOpPlayer> eventFactory, String jsProcessorFunction) {
        super(jsType, eventFactory, jsProcessorFunction);
    }
}
