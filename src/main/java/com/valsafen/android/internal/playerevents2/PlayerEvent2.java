/*
 * Pairs an event type with string arguments so PlayerEventForwarder can serialize it.
 */
package com.valsafen.android.internal.playerevents2;

public class PlayerEvent2 {

    public final PlayerEventType type;
    public final String[] args;

    public PlayerEvent2(PlayerEventType type, String... args ) {
        this.type = type;
        this.args = args;
    }
}
