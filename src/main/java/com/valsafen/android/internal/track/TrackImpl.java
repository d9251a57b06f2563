/*
 * Base for tracks mirrored from objects in a WebView script. Each instance keeps the JavaScript
 * reference of its script-side object and fixed descriptive fields, and runs scripts against that
 * object. It forwards listener registration to the shared player event dispatcher, keyed by the
 * concrete subclass instance returned by self(). Identity rests on uid alone: equals compares
 * class and uid, and hashCode returns uid, so same-class instances with equal uids match in
 * collections. Subclasses supply self() and onAddedToList, which TrackListImpl calls right after
 * adding the track.
 */
package com.valsafen.android.internal.track;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.Resettable;

public abstract class TrackImpl<TR extends TrackImpl>
        implements Track, Resettable, InternalEventDispatcher<TrackEvent> {
    /**
     * Placeholder token that executeWithRef swaps for this track's JS reference. Scripts passed
     * there should contain it wherever the track object belongs.
     */
    public static final String TRACK_REPLACE_STR = "-fill JS track here-";
    public final WebViewScripts javaScript;
    private final String jsObjectRef;

    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    private final String kind;
    public final AbstractJsEventDispatcher playerEventDispatcher;

    public TrackImpl(
            WebViewScripts javaScript,
            String jsObjectRef,
            AbstractJsEventDispatcher playerEventDispatcher,
            String kind, String id, int uid, String label, String language
    ) {
        this.jsObjectRef = jsObjectRef;
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.kind = kind;
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
    }

    public abstract void onAddedToList();

    // Replaces the placeholder in the script with this track's JS reference before executing it.
    public void executeWithRef(String singleLineScript) {
        // replaceAll substitutes every occurrence, so "f(-fill JS track here-)" with reference
        // tracks[2] runs f(tracks[2]). A script without the token runs unchanged.
        javaScript.execute(singleLineScript.replaceAll(TRACK_REPLACE_STR, getJsRef()));
    }

    @Override
    public <T extends TrackEvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(self(), type, listener);
    }

    /**
     * Returns this instance typed as the concrete subclass. Listener calls pass it so the
     * dispatcher keys listeners by that object.
     */
    public abstract TR self();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getJsRef() {
        return jsObjectRef;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public <T extends TrackEvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(self(), type, listener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means instances of different subclasses are never equal, even when
        // their uids match.
        if (o == null || getClass() != o.getClass()) return false;

        TrackImpl<?> track = (TrackImpl<?>) o;

        if (uid != track.uid) return false;

        return true;
    }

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
