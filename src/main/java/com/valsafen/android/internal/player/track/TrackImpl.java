/*
 * Wraps one track object that lives on the player's JavaScript side. It keeps the track's fixed
 * metadata, the string reference used to address the track in script, and the dispatcher and
 * script runner it shares with its list. Listener calls are forwarded to the dispatcher, keyed by
 * the concrete track that getThis returns. executeJsWithFill lets subclasses write script with a
 * placeholder, which is swapped for the reference before the script runs. Identity rests on uid
 * alone.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.util.JavaScript;

public abstract class TrackImpl<TR extends TrackImpl> implements Track, Resettable, InternalEventDispatcher<TrackEvent> {
    /**
     * Placeholder that executeJsWithFill swaps for the track's script reference, so callers must
     * embed exactly this text.
     */
    public static final String TRACK_REPLACE_STR = "-fill JS track here-";
    private final String jsObjectRef;
    private final String kind;
    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    public final PlayerEventDispatcher playerEventDispatcher;
    public final JavaScript javaScript;

    public TrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, String kind, String id, int uid, String label, String language) {
        this.jsObjectRef = jsObjectRef;
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.kind = kind;
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
    }

    /**
     * Subclasses return themselves, typed as TR, so the dispatcher registers listeners against the
     * concrete track object.
     */
    public abstract TR getThis();

    @Override
    public <T extends TrackEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(getThis(), eventType, eventListener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Both the classes and the uid must match: an audio and a video track that both have uid 5
        // are not equal, while two audio tracks with uid 5 are equal whatever their other fields
        // hold.
        if (o == null || getClass() != o.getClass()) return false;
        TrackImpl track = (TrackImpl) o;
        return uid == track.uid;
    }

    public void executeJsWithFill(String jsCode) {
        // replaceAll reads the placeholder as a regex, but it holds no special characters, so it
        // matches literally and every occurrence is replaced.
        this.javaScript.execute(jsCode.replaceAll(TRACK_REPLACE_STR, getJsRef()));
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getJsRef() {
        return this.jsObjectRef;
    }

    @Override
    public String getKind() {
        return this.kind;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getLanguage() {
        return this.language;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public int getUid() {
        return this.uid;
    }

    @Override
    public int hashCode() {
        // Returns uid so that hashing agrees with equals.
        return uid;
    }

    @Override
    public <T extends TrackEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(getThis(), eventType, eventListener);
    }

    /**
     * Hooks the track's own event handlers into the dispatcher; TrackListImpl calls it each time
     * the track is added.
     */
    public abstract void attachEventProcessors();

    @Override
    public String toString() {
        return "TrackImpl{" +
                ", kind='" + kind + '\'' +
                ", id='" + id + '\'' +
                ", uid=" + uid +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
