/*
 * Mirrors the web player's text track list on the Java side and exposes it as a TextTrackList. The
 * constructor registers the object as a JavaScript interface and runs a script that attaches the
 * add-text-track processor. After that, handleAddTextTrackEvent takes a new track's data, builds a
 * MirroredTextTrack through the shared factory and forwards the same data to the player event
 * dispatcher as an add-track event. handleTrackChange copies mode and ready state from change data
 * onto an existing track, and the remaining overrides supply the text-track event types,
 * registries and the JavaScript reference.
 */
package com.valsafen.android.internal.texttracklist;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.subtitlestyle.TextTrackFactory;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implementation of {@link TextTrackList}.
 */
public class InternalTextTrackList extends TrackListImpl<MirroredTextTrack>
        implements TextTrackList, InternalEventDispatcher<TrackListEvent> {

    /**
     * Name under which this object is reachable from page scripts.
     */
    private static final String JAVA_TEXTTRACKS_JS_INTERFACE = "valsafenJavaTextTracks";
    /**
     * JavaScript expression for the web player's list; getJsRef returns it, and it is the event
     * target when add-track events are forwarded.
     */
    private static final String PLAYER_TEXT_TRACKS = "player.textTracks";
    private static final String JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.attachAddTextTrackProcessor();";

    private final TextTrackFactory trackFactory;

    public InternalTextTrackList(AbstractJsEventDispatcher eventDispatcher, WebViewScripts webViewScripts) {
        super(eventDispatcher);

        // Both the interface registration and the trackFactory assignment happen before the script
        // is evaluated, so the interface exists and the factory field is set by then.
        webViewScripts.addJavaScriptInterface(this, JAVA_TEXTTRACKS_JS_INTERFACE);
        trackFactory = TextTrackFactory.getInstance(webViewScripts,
                eventDispatcher,
                this);
        webViewScripts.execute(JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC);
    }

    /**
     * Called from page scripts with the raw event data. The track is created before the event is
     * dispatched, and the dispatcher receives the same unparsed string.
     */
    @JavascriptInterface
    public MirroredTextTrack handleAddTextTrackEvent(String eventData) {
        final MirroredTextTrack mirroredTextTrack = trackFactory.createTextTrack(eventData);
        final EventType<?> addtrack = TextTrackListEventTypes.ADDTRACK;
        getPlayerEventDispatcher().handleEvent(getJsRef(), addtrack.getName(), eventData);
        return mirroredTextTrack;
    }

    @Override
    public String toString() {
        return StringBuilderUtil.newStringBuilder("TextTrackListImpl{")
                .append("trackList=")
                .append(trackList)
                .append("}")
                .append(super.toString())
                .toString();
    }

    /**
     * Ignores the change when either argument is null. Otherwise reads the nested "track" object
     * and updates the mode from its "mode" string first, then the ready state from its integer
     * "readyState".
     */
    @Override
    public void handleTrackChange(MirroredTextTrack target, ExceptionPrintingJSONObject data) {
        if (target != null && data != null) {
            ExceptionPrintingJSONObject track = LiteDataUtil.extractJSONObjectFromLiteData(data, "track");
            target.setModeInternal(TextTrackMode.from(track.getString("mode")));
            target.setReadyState(TextTrackReadyState.from(track.getInt("readyState")));
        }
    }

    /**
     * These overrides bind the generic track list to text tracks: add, remove and change map to
     * ADDTRACK, REMOVETRACK and TRACKLISTCHANGE, and both registries come from the text-track
     * event type classes.
     */
    @Override
    public EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackType() {
        return TextTrackListEventTypes.ADDTRACK;
    }

    @Override
    public EventTypeRegistry<TrackEvent, MirroredTextTrack> getRegistry() {
        return TextTrackEventTypes.getRegistry();
    }

    @Override
    public EventTypeRegistry<TrackListEvent, TrackListImpl<MirroredTextTrack>> getTrackListRegistry() {
        return TextTrackListEventTypes.getRegistry();
    }

    @Override
    public EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackType() {
        return TextTrackListEventTypes.REMOVETRACK;
    }

    @Override
    public EventType<? extends TrackListEvent<?, TextTrack>> getChangeTrackType() {
        return TextTrackListEventTypes.TRACKLISTCHANGE;
    }

    @Override
    public String getJsRef() {
        return PLAYER_TEXT_TRACKS;
    }

    /**
     * Because the tracks are returned through a new ArrayList, tracks added or removed while a
     * caller loops do not alter the sequence it sees; the copy holds the same track objects,
     * widened to TextTrack.
     */
    @NonNull
    @Override
    public Iterator<TextTrack> iterator() {
        // iterate over a copy of the track list
        return new ArrayList<TextTrack>(trackList).iterator();
    }
}
