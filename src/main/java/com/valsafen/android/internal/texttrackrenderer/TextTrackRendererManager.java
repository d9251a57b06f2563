/*
 * Keeps one CueTextTrackRenderer per TTML text track of the player, keyed by track uid, all
 * drawing into a single SubtitleView created in the player container. enable attaches renderers
 * for the tracks already present, subscribes to add, remove and change events on the player's text
 * track list, and then adds the view. disable removes the view, unsubscribes, and then destroys
 * the renderers of the listed tracks. Tracks of other types never get a renderer, so change and
 * remove events for them do nothing.
 */
package com.valsafen.android.internal.texttrackrenderer;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.google.android.exoplayer2.ui.SubtitleView;

public class TextTrackRendererManager {
    private final NoOpPlayer webPlayer;
    private final ViewGroup playerContainer;
    /**
     * The one view passed to every renderer this manager creates.
     */
    private SubtitleView subtitleView;
    /**
     * Renderers keyed by track uid; a uid is present only while its track has a live renderer.
     */
    private SparseArray<BaseTextTrackRenderer> textTrackRenderers;

    public TextTrackRendererManager(NoOpPlayer webPlayer, ViewGroup container) {
        this.webPlayer = webPlayer;
        this.playerContainer = container;
        this.subtitleView = new SubtitleView(container.getContext());
        this.textTrackRenderers = new SparseArray<>();
    }

    public void disable() {
        playerContainer.removeView(subtitleView);
        removeTrackListListeners();

        // Listeners are already removed before this loop, so an add event cannot attach a new
        // renderer while the existing ones are being torn down.
        for (TextTrack track : webPlayer.getTextTracks()) {
            detachRenderer(track);
        }
    }

    public void enable() {
        // Existing tracks are attached before listening starts; if an add event later arrives for
        // one of them, the uid check in attachRenderer returns early.
        for (TextTrack track : webPlayer.getTextTracks()) {
            attachRenderer(track);
        }

        addTrackListListeners();
        playerContainer.addView(subtitleView);
    }

    /**
     * Removes the map entry before destroying the renderer, and does nothing for a track without
     * one.
     */
    private void detachRenderer(TextTrack track) {
        int uid = track.getUid();
        BaseTextTrackRenderer renderer = textTrackRenderers.get(uid);
        if (renderer != null) {
            textTrackRenderers.remove(uid);
            renderer.destroy();
        }
    }

    private void attachRenderer(TextTrack track) {
        // indexOfKey is negative when the uid is absent.
        if (textTrackRenderers.indexOfKey(track.getUid()) >= 0) {
            // already registered
            return;
        }

        // A TTML track must be a MirroredTextTrack here, or the cast throws ClassCastException.
        // Calling handleTrackModeChange right away lets a track that is already SHOWING start
        // rendering without waiting for a change event.
        if (track.getType() == TextTrackType.TTML) {
            CueTextTrackRenderer renderer = new CueTextTrackRenderer((MirroredTextTrack) track, subtitleView);
            renderer.handleTrackModeChange();
            textTrackRenderers.put(track.getUid(), renderer);
        }
    }

    private void removeTrackListListeners() {
        TrackListImpl textTracks = webPlayer.getTextTracks();
        AbstractJsEventDispatcher eventDispatcher = textTracks.getPlayerEventDispatcher();
        eventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        eventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        eventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }

    private void addTrackListListeners() {
        TrackListImpl textTracks = webPlayer.getTextTracks();
        AbstractJsEventDispatcher eventDispatcher = textTracks.getPlayerEventDispatcher();
        eventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        eventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        eventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }

    private EventProcessor<AddTrackEvent> addTrackEventProcessor = new EventProcessor<AddTrackEvent>() {
        @Override
        public void handle(AddTrackEvent event, ExceptionPrintingJSONObject data) {
            attachRenderer(event.getTrack());
        }
    };

    private EventProcessor<RemoveTrackEvent> removeTrackEventProcessor = new EventProcessor<RemoveTrackEvent>() {
        @Override
        public void handle(RemoveTrackEvent event, ExceptionPrintingJSONObject data) {
            detachRenderer(event.getTrack());
        }
    };

    private EventProcessor<TrackListChangeEvent> trackListChangeEventProcessor = new EventProcessor<TrackListChangeEvent>() {
        @Override
        public void handle(TrackListChangeEvent event, ExceptionPrintingJSONObject data) {
            // There is no renderer for a non-TTML track or for one that was never attached, so the
            // event is ignored.
            BaseTextTrackRenderer renderer = textTrackRenderers.get(event.getTrack().getUid());

            if (renderer == null) {
                return;
            }

            renderer.handleTrackModeChange();
        }
    };
}
