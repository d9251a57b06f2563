/*
 * Mirrors a JavaScript text track on the Java side and keeps it in step with events from the
 * player's JavaScript. It holds the track's fixed properties, its current mode and ready state,
 * and two cue lists. attachEventProcessors registers four processors with the
 * PlayerEventDispatcher: CHANGE and CUECHANGE refresh the active cues, while ADDCUE and REMOVECUE
 * add to and remove from the full cue list. setMode only sends JavaScript, and the local mode
 * moves only when a CHANGE event reports it back through setModeInternal. reset drops this track's
 * listeners and resets the full cue list.
 */
package com.valsafen.android.internal.player.track.texttrack;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implementation of {@link TextTrack}.
 */
public class TextTrackImpl extends TrackImpl<TextTrackImpl> implements TextTrack {

    private final String inBandMetadataTrackDispatchType;
    private final TextTrackType type;
    /**
     * Every cue of the track. ADDCUE and REMOVECUE change this list, and updateActiveCues matches
     * against it.
     */
    private final TextTrackCueListImpl cues;
    /**
     * The subset that the JavaScript side reports as active. In this class only updateActiveCues
     * changes its contents, and reset leaves it alone.
     */
    private final TextTrackCueListImpl activeCues;
    /**
     * Also passed to the superclass. This class uses the field to register processors, to forward
     * ADDCUE JSON and to remove listeners in reset.
     */
    private final PlayerEventDispatcher playerEventDispatcher;
    /**
     * Not final because setModeInternal changes it, called through updateTrack for CHANGE events.
     * setMode never writes it.
     */
    private TextTrackMode mode;
    private TextTrackReadyState readyState;

    public TextTrackImpl(JavaScript javaScript,
                         String jsRef,
                         PlayerEventDispatcher playerEventDispatcher,
                         String id,
                         String kind,
                         int index,
                         String label,
                         String language,
                         String inBandMetadataTrackDispatchType,
                         TextTrackMode mode,
                         TextTrackReadyState readyState,
                         TextTrackType type,
                         TextTrackCueListImpl cues,
                         TextTrackCueListImpl activeCues) {
        super(javaScript, jsRef, playerEventDispatcher, id, kind, index, label, language);
        this.playerEventDispatcher = playerEventDispatcher;
        this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
        this.mode = mode;
        this.readyState = readyState;
        this.type = type;
        this.cues = cues;
        this.activeCues = activeCues;
    }

    /**
     * Turns the JSON activeCues array into dummy cues that have no dispatcher, no jsRef and type
     * NONE, and uses them only as keys for getCues().getMatchingCues. Whatever that returns
     * becomes the content of the active list. An empty array gives an empty key list.
     */
    private void updateActiveCues(ExceptionPrintingJSONArray activeCuesArray) {
        final ArrayList<TextTrackCue> newActiveCuesForSanityCheck = new ArrayList<>();
        int activeCuesLength = activeCuesArray.length();
        for (int i = 0; i < activeCuesLength; i++) {
            TextTrackCue textTrackCue = TextTrackCueFactory.createTextTrackCueDummy(activeCuesArray.getJSONObject(i));
            newActiveCuesForSanityCheck.add(textTrackCue);
        }
        getActiveCues().updateTo(getCues().getMatchingCues(newActiveCuesForSanityCheck));
    }

    /**
     * Applies the reported mode and ready state. When TextTrackMode.from or
     * TextTrackReadyState.from returns null, the current field is kept, so an unrecognised string
     * or number leaves the old state in place.
     */
    private void updateTrack(final ExceptionPrintingJSONObject track) {
        TextTrackMode newMode = TextTrackMode.from(track.getString("mode"));
        if (newMode != null) {
            setModeInternal(newMode);
        }
        TextTrackReadyState newReadyState = TextTrackReadyState.from(track.getInt("readyState"));
        if (newReadyState != null) {
            setReadyState(newReadyState);
        }
    }

    /**
     * Registers one processor per event type, each keyed to this instance. reset removes them
     * again with removeAllEventListeners(this).
     */
    @Override
    public void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CHANGE, new EventProcessor<ChangeEvent>() {
            @Override
            public void handle(ChangeEvent event, ExceptionPrintingJSONObject phpData) {
                // A CHANGE payload carries the whole track object, so mode, ready state and active
                // cues are all refreshed from it. The state update runs before the active cues are
                // updated.
                ExceptionPrintingJSONObject track = EventProcessorUtils.extractJSONObjectFromLiteData(phpData, "track");
                updateTrack(track);
                ExceptionPrintingJSONArray activeCuesArray = new ExceptionPrintingJSONArray(track.getJSONArray("activeCues"));
                updateActiveCues(activeCuesArray);
            }
        });
        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CUECHANGE, new EventProcessor<CueChangeEvent>() {
            @Override
            public void handle(CueChangeEvent event, ExceptionPrintingJSONObject phpData) {
                // CUECHANGE carries only the activeCues array, so mode and ready state stay as
                // they were.
                ExceptionPrintingJSONArray activeCuesArray = EventProcessorUtils.extractJSONArrayFromLiteData(phpData, "activeCues");
                updateActiveCues(activeCuesArray);
            }
        });
        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.ADDCUE, new EventProcessor<AddCueEvent>() {
            @Override
            public void handle(AddCueEvent event, ExceptionPrintingJSONObject phpData) {
                // The cue arrives already built on the event. The cast requires it to be a
                // TextTrackCueImpl and throws ClassCastException otherwise.
                TextTrackCueImpl textTrackCue = (TextTrackCueImpl) event.getCue();
                getCues().addCue(textTrackCue);
            }
        });
        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.REMOVECUE, new EventProcessor<RemoveCueEvent>() {
            @Override
            public void handle(RemoveCueEvent event, ExceptionPrintingJSONObject phpData) {
                // A removed cue is identified by a dummy built from its JSON, the same way active
                // cues are matched. The active cue list is not touched here.
                JSONObject json = EventProcessorUtils.extractJSONObjectFromLiteData(phpData.getInternalJSONObject(), "cue");
                TextTrackCue textTrackCueDummy = TextTrackCueFactory.createTextTrackCueDummy(json);
                getCues().removeCue(textTrackCueDummy);
                // After the Java list drops the cue, the JavaScript side is told to remove the
                // entry under jsObjectRefId from valsafenEventProcessors.cueMirroringMap. The int
                // id is concatenated straight into the script.
                int cueMirroringMapID = phpData.getInt("jsObjectRefId");
                javaScript.execute("valsafenEventProcessors.cueMirroringMap.remove(" + cueMirroringMapID + ");");
            }
        });
    }

    @Override
    public String getInBandMetadataTrackDispatchType() {
        return this.inBandMetadataTrackDispatchType;
    }

    @Override
    public TextTrackMode getMode() {
        return mode;
    }

    @Override
    public TextTrackReadyState getReadyState() {
        return readyState;
    }

    @Override
    public TextTrackType getType() {
        return type;
    }

    /**
     * Called from JavaScript in the WebView, and Android runs such calls on a background thread
     * rather than the main thread. The JSON is handed to the dispatcher under this track's jsRef
     * and the ADDCUE type name, the same event type the ADDCUE processor above is registered for.
     */
    @JavascriptInterface
    public void handleAddCueEvent(String eventJson) {
        playerEventDispatcher.handleEvent(getJsRef(), TextTrackEventTypes.ADDCUE.getName(), eventJson);
    }

    @Override
    public void reset() {
        // Listeners are removed before the cue list is reset. activeCues, mode and readyState are
        // not changed here.
        playerEventDispatcher.removeAllEventListeners(this);
        getCues().reset();
    }

    @Override
    public void setMode(TextTrackMode mode) {
        // Only sends JavaScript through executeJsWithFill, with this marker string prefixed to the
        // mode assignment. The local mode field is left as it is until a CHANGE event reports the
        // new value.
        String fillThis = "-fill JS track here-";
        executeJsWithFill(fillThis + ".mode = '" + mode.getMode() + "'");
    }

    /**
     * Sets only the Java field and sends nothing to JavaScript. updateTrack calls it for CHANGE
     * events.
     */
    public void setModeInternal(TextTrackMode mode) {
        this.mode = mode;
    }

    public void setReadyState(TextTrackReadyState readyState) {
        this.readyState = readyState;
    }

    @Override
    public String toString() {
        // Prints both cue lists, then appends the superclass text after the closing brace.
        return "TextTrackImpl{" +
                "inBandMetadataTrackDispatchType='" + inBandMetadataTrackDispatchType + '\'' +
                ", mode=" + mode +
                ", readyState=" + readyState +
                ", type=" + type +
                ", cues=" + cues +
                ", activeCues=" + activeCues +
                '}' + super.toString();
    }

    @Override
    public TextTrackCueListImpl getActiveCues() {
        // Returns the field itself rather than a copy, so callers see later updates made by
        // updateActiveCues.
        return activeCues;
    }

    @Override
    public TextTrackCueListImpl getCues() {
        // Returns the field itself rather than a copy, so callers see cues later added or removed
        // by the processors.
        return cues;
    }

    /**
     * Returns this instance typed as TextTrackImpl, as the self type TrackImpl<TextTrackImpl>
     * requires.
     */
    @Override
    public TextTrackImpl getThis() {
        return this;
    }

}
