/*
 * Java-side mirror of a script-side track list, kept current by events from the player's
 * JavaScript dispatcher. Construction registers three processors with that dispatcher for the
 * subclass's add, remove and change event types. These feed handleAddTrack, handleRemoveTrack and
 * the abstract handleTrackChange. A separate map from JS reference to track keeps the first track
 * object seen for each reference. That map outlives track removal and empties only through
 * resetMirroringMap. Listener registration goes to the dispatcher keyed by this list.
 */
package com.valsafen.android.internal.track;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TrackListImpl<T extends TrackImpl>
        implements InternalEventDispatcher<TrackListEvent> {
    public final ArrayList<T> trackList = new ArrayList<>();
    private final AbstractJsEventDispatcher playerEventDispatcher;
    private Map<String, T> mirroringMap = new HashMap<>();

    public TrackListImpl(
            AbstractJsEventDispatcher playerEventDispatcher
    ) {
        this.playerEventDispatcher = playerEventDispatcher;
        // This runs inside the constructor, before a subclass's own field initializers. Subclass
        // overrides of the add, remove and change type getters must therefore return values that
        // do not depend on those fields.
        registerProcessors();
    }

    public void registerProcessors(){
        this.playerEventDispatcher.addEventProcessor(this, getAddTrackType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject json) {
                handleAddTrack(event.getTrack());
            }
        });
        this.playerEventDispatcher.addEventProcessor(this, getRemoveTrackType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject json) {
                handleRemoveTrack(event.getTrack());
            }
        });
        this.playerEventDispatcher.addEventProcessor(this, getChangeTrackType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject json) {
                TrackListImpl.this.handleTrackChange(event.getTrack(), json);
            }
        });
    }

    /**
     * Appends without a duplicate check and maps the reference only if it is unmapped. Example: A
     * with ref r1 maps r1 to A; a later B with ref r1 is appended, but r1 still maps to A.
     * onAddedToList runs last, so the track is already in the list when it fires.
     */
    public void handleAddTrack(T track) {
        trackList.add(track);
        if (getPreviouslyMirroredObject(track.getJsRef()) == null) {
            putMirrorObject(track.getJsRef(), track);
        }
        track.onAddedToList();
    }


    /**
     * A null track returns false and touches nothing. Otherwise reset() runs before removal,
     * whether or not the track is present. The first entry equal by class and uid is removed, and
     * true is returned only if one existed. The reference map is left as is.
     */
    public boolean handleRemoveTrack(T track) {
        if (track == null) {
            return false;
        }
        track.reset();
        return trackList.remove(track);
    }


    @Override
    public String toString() {
        return "TrackListImpl{" +
                "trackList=" + trackList +
                ", playerEventDispatcher=" + playerEventDispatcher +
                '}';
    }

    /**
     * Linear scan that returns the first track with the given uid, or null when none matches.
     */
    private T findByUid(List<T> trackList, int uid) {
        for (T track : trackList) {
            if (track.getUid() == uid) {
                return track;
            }
        }
        return null;
    }

    @Override
    public <T extends TrackListEvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getAddTrackType();

    public abstract EventTypeRegistry<TrackEvent, T> getRegistry();
    public abstract EventTypeRegistry<TrackListEvent, TrackListImpl<T>> getTrackListRegistry();

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getRemoveTrackType();

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getChangeTrackType();

    public T getItem(int index) {
        return trackList.get(index);
    }

    public T getMatchingTrack(int uid) {
        return findByUid(trackList, uid);
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    public T getPreviouslyMirroredObject(String jsRef){
        return mirroringMap.get(jsRef);
    }

    public abstract void handleTrackChange(T trackImpl, ExceptionPrintingJSONObject json);
    @NonNull
    public abstract Iterator<? super T> iterator();

    public int length() {
        return trackList.size();
    }

    /**
     * Overwrites any existing entry unconditionally, unlike the guarded put in handleAddTrack.
     */
    public void putMirrorObject(String jsRef, T trackImpl){
        mirroringMap.put(jsRef, trackImpl);
    }

    @Override
    public <T extends TrackListEvent>  void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    /**
     * Empties only the reference map; trackList keeps its entries.
     */
    public void resetMirroringMap(){
        mirroringMap.clear();
    }

}
