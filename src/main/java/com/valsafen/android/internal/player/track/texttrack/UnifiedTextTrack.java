/*
 * Holds one text track's fixed properties and two cue lists, all supplied by its creator, and
 * turns cue updates into events. addCue and removeCue change the full list, and enterCue and
 * exitCue change the active list; each updates its list before dispatching the matching event
 * through TrackBase. Mode is not stored here: it is read and written through the Adapter, so it
 * always reflects what the adapter holds. change and cueChange only dispatch events and change no
 * state.
 */
package com.valsafen.android.internal.player.track.texttrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.texttrackevent.AddCueEventImpl;
import com.valsafen.android.internal.texttrackevent.ChangeEventImpl;
import com.valsafen.android.internal.texttrackevent.CueChangeEventImpl;
import com.valsafen.android.internal.texttrackevent.EnterCueEventImpl;
import com.valsafen.android.internal.texttrackevent.ExitCueEventImpl;
import com.valsafen.android.internal.texttrackevent.RemoveCueEventImpl;
import com.valsafen.android.internal.track.TrackBase;
import com.valsafen.android.internal.texttrack.MutableTextTrackCueList;

public class UnifiedTextTrack extends TrackBase implements TextTrack {

    /**
     * Every cue the track knows; only addCue and removeCue change it.
     */
    private final MutableTextTrackCueList cues;
    /**
     * The currently active cues; only enterCue and exitCue change it, so removeCue leaves a cue
     * here until exitCue is called for it.
     */
    private final MutableTextTrackCueList activeCues;
    private final boolean isForced;

    private final String source;
    private final String inBandMetadataTrackDispatchType;
    private final TextTrackReadyState readyState;
    private final TextTrackType type;

    private final Adapter adapter;

    public UnifiedTextTrack(String uid,
                            int trackIndex,
                            String label,
                            String language,
                            String kind,
                            String inBandMetadataTrackDispatchType,
                            @NonNull TextTrackReadyState readyState,
                            @NonNull TextTrackType type,
                            MutableTextTrackCueList cues,
                            MutableTextTrackCueList activeCues,
                            String source,
                            boolean isForced,
                            Adapter adapter) {
        super(uid, trackIndex, label, language, kind);
        this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
        this.readyState = readyState;
        this.type = type;
        this.cues = cues;
        this.activeCues = activeCues;
        this.source = source;
        this.isForced = isForced;
        this.adapter = adapter;
    }

    @Override
    @Nullable
    public TextTrackCueList getActiveCues() {
        // Returns the same list object that enterCue and exitCue change, so callers see later
        // changes.
        return activeCues;
    }

    @Override
    @Nullable
    public TextTrackCueList getCues() {
        return cues;
    }

    @Override
    @Nullable
    public String getInBandMetadataTrackDispatchType() {
        return inBandMetadataTrackDispatchType;
    }

    @Override
    @NonNull
    public TextTrackMode getMode() {
        // Asks the adapter each time rather than keeping a copy, so the result follows setMode and
        // any change made on the adapter's side.
        return adapter.getMode();
    }

    @Override
    @NonNull
    public TextTrackReadyState getReadyState() {
        return readyState;
    }

    @Override
    @Nullable
    public String getSource() {
        return source;

    }

    @Override
    public boolean isForced() {
        return isForced;
    }

    @Override
    @NonNull
    public TextTrackType getType() {
        return type;
    }

    @Override
    public void setMode(TextTrackMode mode) {
        adapter.setMode(mode);
    }

    /**
     * Supplies and receives the track's mode on its behalf; getMode and setMode only pass through
     * to it.
     */
    public interface Adapter {
        TextTrackMode getMode();

        void setMode(TextTrackMode mode);
    }

    public void addCue(@NonNull TextTrackCue cue) {
        // The list is updated before the event fires, so listeners already find the cue in
        // getCues.
        cues.add(cue);
        dispatchEvent(AddCueEventImpl.create(this, cue));
    }

    public void enterCue(@NonNull TextTrackCue cue) {
        activeCues.add(cue);
        // Enter and exit events carry only the cue, while add and remove events also carry this
        // track.
        dispatchEvent(EnterCueEventImpl.create(cue));
    }

    public void exitCue(@NonNull TextTrackCue cue) {
        activeCues.remove(cue);
        dispatchEvent(ExitCueEventImpl.create(cue));
    }

    public void removeCue(@NonNull TextTrackCue cue) {
        // Takes the cue out of the full list only; if it is still active, it stays in
        // getActiveCues.
        cues.remove(cue);
        dispatchEvent(RemoveCueEventImpl.create(this, cue));
    }

    public void change() {
        // Fires a change event with this track and changes nothing else; cueChange does the same
        // with a cue-change event.
        dispatchEvent(ChangeEventImpl.create(this));
    }

    public void cueChange() {
        dispatchEvent(CueChangeEventImpl.create(this));
    }
}
