/*
 * Immutable cue data object that is also its own event dispatcher: enter, exit and update each
 * wrap this cue in the matching event and dispatch it to listeners registered through the
 * inherited HandlerEventDispatcher. Nothing here decides when those methods run; callers drive the
 * cue's lifecycle by invoking them.
 */
package com.valsafen.android.internal.texttrackcue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueEnterEvent;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueExitEvent;
import com.valsafen.android.internal.texttrackcueevent.TextTrackCueUpdateEvent;

import org.json.JSONObject;

/**
 * Dispatches events related to a TextTrackCue.
 */
public class TextTrackCueEventSource extends HandlerEventDispatcher<TextTrackCueEvent> implements TextTrackCue {

    private final String id;
    private final long uid;
    private final double startTime;
    private final double endTime;
    /**
     * Stored as given, not copied, so changes to the passed object are visible through getContent.
     */
    private final JSONObject content;

    public TextTrackCueEventSource(String id, long uid, double startTime, double endTime, JSONObject content) {
        this.id = id;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
    }

    public void enter() {
        this.dispatchEvent(TextTrackCueEnterEvent.create(this));
    }

    public void exit() {
        this.dispatchEvent(TextTrackCueExitEvent.create(this));
    }

    @Nullable
    @Override
    public JSONObject getContent() {
        return content;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void update() {
        this.dispatchEvent(TextTrackCueUpdateEvent.create(this));
    }
}
