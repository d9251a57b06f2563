/*
 * Holds one text track cue's identity, timing and JSON content, and routes listener registration
 * through a shared player event dispatcher, passing itself as the target. The constructor stores
 * every value and then calls attachEventProcessors, an empty hook that subclasses override to
 * register their own event handling with that dispatcher. reset removes every listener the
 * dispatcher holds for this cue. Equality compares start time, end time, id and the string form of
 * content, and ignores uid, the dispatcher and the reference string.
 */
package com.valsafen.android.internal.texttrackcue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.player.Resettable;

import java.util.Objects;

import org.json.JSONObject;

public class BaseTextTrackCue implements TextTrackCue, Resettable, InternalEventDispatcher<TextTrackCueEvent> {

    private String id;
    private long uid;
    private double startTime;
    private double endTime;
    private JSONObject content;
    private final AbstractJsEventDispatcher playerEventDispatcher;
    private final String jsObjectRef;

    public BaseTextTrackCue(final AbstractJsEventDispatcher playerEventDispatcher,
                            final String jsObjectRef,
                            final String id,
                            final long uid,
                            final double startTime,
                            final double endTime,
                            final JSONObject content) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.jsObjectRef = jsObjectRef;
        this.id = id;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
        // Called last so the hook sees the dispatcher already assigned; because it runs inside the
        // constructor, a subclass override executes before that subclass's own field initializers
        // and constructor body.
        attachEventProcessors();
    }

    public void attachEventProcessors() {
        // no events to handle for the base text track cue
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;
        BaseTextTrackCue thatCue = (BaseTextTrackCue) that;
        // Content is compared by its serialized text, so both null counts as equal, and a null on
        // only one side counts as different; the other cue's id must be non-null for
        // getId().equals to run.
        return thatCue.startTime == startTime &&
                thatCue.endTime == endTime &&
                thatCue.getId().equals(getId()) &&
                ((thatCue.content == null && content == null) ||
                        (thatCue.content != null && (thatCue.content.toString().equals(content != null ? content.toString() : null))));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with content as text, so equal cues get
        // equal hashes.
        return Objects.hash(id, startTime, endTime, content != null ? content.toString() : null);
    }

    @Override
    public String toString() {
        return "TextTrackCueImpl{" +
                "id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", content=" + content +
                '}';
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public String getJsRef(){
        return this.jsObjectRef;
    }

    public <T extends TextTrackCueEvent> void addEventListener(@NonNull final EventType<T> type, @NonNull final EventListener<? super T> listener) {
        // Listeners are not kept in this object; they are stored in the shared dispatcher keyed by
        // this cue, which is how reset can later clear them all at once.
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    public <T extends TextTrackCueEvent> void removeEventListener(@NonNull final EventType<T> type, @NonNull final EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public JSONObject getContent() {
        return this.content;
    }

    @Override
    public double getEndTime() {
        return this.endTime;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public double getStartTime() {
        return this.startTime;
    }

    @Override
    public long getUid() {
        return this.uid;
    }

    @Override
    public void reset() {
        playerEventDispatcher.removeAllEventListeners(this);
    }

}
