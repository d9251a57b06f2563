/*
 * Narrows EventTypeRegistry to the Player type for player events and adds no members.
 */
package com.valsafen.android.internal.playerevents;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.event.EventTypeRegistry;

public class PlayerEventTypeRegistry<E extends Event> extends EventTypeRegistry<E, Player> {
}
