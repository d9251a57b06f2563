/*
 * Wraps one TextTrackBridge as a UnifiedTextTrack and keeps the two in step. The constructor
 * copies the bridge's current cues and active cues into new cue lists and builds the track with
 * this adapter as its Adapter. It then registers as the bridge's events listener. Bridge events
 * are forwarded to the track: an added cue is wrapped in a new cue adapter, while enter, exit and
 * remove events look up an existing cue by uid among the track's cues. Mode reads and writes go
 * straight through to the bridge.
 */
package com.valsafen.android.internal.texttrackbridge;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.core.player.track.texttrack.TextTrackBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge;
import com.valsafen.android.internal.player.track.texttrack.UnifiedTextTrack;
import com.valsafen.android.internal.texttrackcue.TextTrackCueEventSource;
import com.valsafen.android.internal.texttrack.MutableTextTrackCueList;

/**
 * Adapts a text track bridge to a Java text track
 */
class TextTrackBridgeAdapter implements TextTrackBridge.EventsListener,
        UnifiedTextTrack.Adapter {
    private final TextTrackBridge textTrackBridge;
    private final UnifiedTextTrack textTrack;

    public TextTrackBridgeAdapter(TextTrackBridge textTrackBridge) {
        this.textTrackBridge = textTrackBridge;
        // The track is built before the listener is registered, so no bridge callback can reach
        // this adapter while textTrack is still null.
        textTrack = createTextTrack(textTrackBridge);
        textTrackBridge.setEventsListener(this);
    }

    public UnifiedTextTrack getTextTrack() {
        return textTrack;
    }

    @Override
    public void onAddCue(TextTrackCueBridge cueBridge) {
        // Each added cue gets its own TextTrackCueBridgeAdapter, which registers itself on the cue
        // bridge and forwards that cue's own enter, exit and update events.
        TextTrackCueEventSource textTrackCue = new TextTrackCueBridgeAdapter(cueBridge).getTextTrackCue();
        textTrack.addCue(textTrackCue);
    }

    private UnifiedTextTrack createTextTrack(TextTrackBridge textTrackBridge) {
        MutableTextTrackCueList cueList = new MutableTextTrackCueList();
        // Each cue bridge is wrapped separately for both lists, so a cue that is also active ends
        // up with two adapters and two distinct cue objects.
        for (TextTrackCueBridge cueBridge: textTrackBridge.getCues()) {
            cueList.add(new TextTrackCueBridgeAdapter(cueBridge).getTextTrackCue());
        }
        MutableTextTrackCueList activeCueList = new MutableTextTrackCueList();
        for (TextTrackCueBridge cueBridge: textTrackBridge.getActiveCues()) {
            activeCueList.add(new TextTrackCueBridgeAdapter(cueBridge).getTextTrackCue());
        }
        return new UnifiedTextTrack(textTrackBridge.getId(), textTrackBridge.getUid(),
                textTrackBridge.getLabel(), textTrackBridge.getLanguage(),
                textTrackBridge.getKind(), textTrackBridge.getInBandMetadataTrackDispatchType(),
                TextTrackReadyState.from(textTrackBridge.getReadyState()),
                TextTrackType.from(textTrackBridge.getType()), cueList, activeCueList, textTrackBridge.getSource(), textTrackBridge.isForced(), this);
    }

    /**
     * Linear scan of the track's current cues that returns the first cue whose uid equals the
     * given one. It returns null when the track has no cue list or nothing matches, and
     * onEnterCue, onExitCue and onRemoveCue pass that null on unchanged.
     */
    private TextTrackCue findCue(long uid) {
        if (textTrack.getCues() != null) {
            for (TextTrackCue cue: textTrack.getCues()) {
                if (uid == cue.getUid()) {
                    return cue;
                }
            }
        }
        return null;
    }

    @Override
    public TextTrackMode getMode() {
        return TextTrackMode.from(textTrackBridge.getMode());
    }

    @Override
    public void onChange() {
        textTrack.change();
    }

    @Override
    public void onCueChange() {
        textTrack.cueChange();
    }

    @Override
    public void onEnterCue(TextTrackCueBridge cueBridge) {
        textTrack.enterCue(findCue(cueBridge.getUid()));
    }

    @Override
    public void onExitCue(TextTrackCueBridge cueBridge) {
        textTrack.exitCue(findCue(cueBridge.getUid()));
    }

    @Override
    public void onRemoveCue(TextTrackCueBridge cueBridge) {
        textTrack.removeCue(findCue(cueBridge.getUid()));
    }

    @Override
    public void setMode(TextTrackMode mode) {
        // Sends the enum constant's exact identifier from name(), while getMode converts the
        // bridge's value back with TextTrackMode.from.
        textTrackBridge.setMode(mode.name());
    }
}
