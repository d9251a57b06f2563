/*
 * Draws the active cues of a TTML track into a SubtitleView. While the track's mode is SHOWING, it
 * listens for enter-cue and exit-cue events on the track. Each entered TTML cue is converted to an
 * ExoPlayer Cue and kept, and after each enter or exit it handles, the whole kept set is passed to
 * the view. Any other mode, or destroy, drops the listeners, forgets the cues and empties the
 * view. Nothing is drawn until handleTrackModeChange is first called.
 */
package com.valsafen.android.internal.texttrackrenderer;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.texttrackcue.TtmlTextTrackCue;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A renderer for a {@link MirroredTextTrack} that fetches the active cues, and renders them using the {@link SubtitleView} exposed.
 */
public class CueTextTrackRenderer extends BaseTextTrackRenderer {
    private static final String TAG = "NativeTextTrackRenderer";
    private final SubtitleView textOutput;
    /**
     * Maps each active source cue to its converted form. An enter event for a cue already present
     * replaces its value, and exit looks the cue up by the same key.
     */
    private Map<TtmlTextTrackCue, Cue> renderedCues = new HashMap<>();

    public CueTextTrackRenderer(MirroredTextTrack track, @NonNull SubtitleView output) {
        super(track);

        this.textOutput = output;
    }

    /**
     * Returns null for any cue that is not a TtmlTextTrackCue, and also for a null cue, since
     * casting null succeeds.
     */
    private TtmlTextTrackCue castCue(TextTrackCue cue) {
        try {
            return (TtmlTextTrackCue) cue;
        }
        catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Builds a fresh list on each call, so the view never holds the map's live collection; order
     * follows the HashMap, not cue timing.
     */
    @NonNull
    private ArrayList<Cue> getCues() {
        return new ArrayList<>(renderedCues.values());
    }

    /**
     * Tracks of any type other than TTML are left untouched.
     */
    @Override
    public void handleTrackModeChange() {
        if (track.getType() == TextTrackType.TTML) {
            if (track.getMode() == TextTrackMode.SHOWING) {
                addEventProcessors();
            }
            else {
                destroy();
            }
        }
    }

    private void addEventProcessors() {
        AbstractJsEventDispatcher eventDispatcher = track.getPlayerEventDispatcher();
        eventDispatcher.addEventProcessor(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        eventDispatcher.addEventProcessor(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    private void removeEventProcessors() {
        AbstractJsEventDispatcher eventDispatcher = track.getPlayerEventDispatcher();
        eventDispatcher.removeEventProcessor(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        eventDispatcher.removeEventProcessor(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    @Override
    public void destroy() {
        clearCues();
        removeEventProcessors();
    }

    /**
     * The view's width is read at every enter event, so a cue entered after a resize is converted
     * with the new width while cues already shown keep their earlier conversion. Cues that cannot
     * be cast or converted are skipped without touching the view.
     */
    private final EventProcessor<EnterCueEvent> enterCueEventEventProcessor = new EventProcessor<EnterCueEvent>() {
        @Override
        public void handle(EnterCueEvent event, ExceptionPrintingJSONObject data) {
            TtmlTextTrackCue cue = castCue(event.getCue());

            if (cue == null) {
                return;
            }

            Cue exoplayerCue = cue.toExoCue(textOutput.getWidth());

            if (exoplayerCue == null) {
                return;
            }

            renderedCues.put(cue, exoplayerCue);
            textOutput.setCues(getCues());
        }
    };

    private final EventProcessor<ExitCueEvent> exitCueEventEventProcessor = new EventProcessor<ExitCueEvent>() {
        @Override
        public void handle(ExitCueEvent event, ExceptionPrintingJSONObject data) {
            TtmlTextTrackCue cue = castCue(event.getCue());

            if (cue == null) {
                return;
            }

            // Removing a cue that was never added still reapplies the current set to the view.
            renderedCues.remove(cue);
            textOutput.setCues(getCues());
        }
    };

    /**
     * Passing null to setCues empties what the SubtitleView displays.
     */
    private void clearCues() {
        // Clearing the map as well means the next enter event starts from an empty set instead of
        // bringing back stale cues.
        renderedCues.clear();
        textOutput.setCues(null);
    }
}
