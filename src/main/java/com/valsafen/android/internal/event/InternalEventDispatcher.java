package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;

/**
 * Extends EventDispatcher with this dispatcher's JS reference and the dispatcher that internal
 * player events are sent on.
 */
public interface InternalEventDispatcher<E extends Event> extends EventDispatcher<E> {

    /**
     * Gets the js reference to this dispatcher
     *
     * @return the JS reference of this dispatcher
     */
    String getJsRef();

    /**
     * Gets a reference to a dispatcher to dispatch internal player events on.
     *
     * @return the player dispatcher
     */
    AbstractJsEventDispatcher getPlayerEventDispatcher();

}
