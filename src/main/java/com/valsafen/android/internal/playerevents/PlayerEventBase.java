/*
 * Common parent of the player events here: it fixes the self-referencing PlayerEvent type bound
 * and passes the type and date straight to DefaultEvent, adding no state.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class PlayerEventBase<E extends PlayerEvent<E>>
    extends DefaultEvent<E> implements PlayerEvent<E> {

    public PlayerEventBase(EventType<E> type, Date date) {
        super(type, date);
    }

}
