/*
 * Keeps the client-side list of tracks for one player-side track list and updates it from add,
 * remove and change events that arrive through the shared dispatcher. The constructor registers
 * three processors, whose handlers call handleAddTrack, handleRemoveTrack and the subclass's
 * handleTrackChange. Added tracks also go into a map keyed by script reference, so the first
 * object seen for a reference can be found again until resetMirroringMap clears it. Removal leaves
 * that map untouched.
 */
package com.valsafen.android.internal.player.track;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TrackListImpl<T extends TrackImpl> implements InternalEventDispatcher<TrackListEvent> {
    /**
     * Held in arrival order; add does not check for duplicates, so a track added twice appears
     * twice.
     */
    public final ArrayList<T> trackList = new ArrayList<>();
    private Map<String, T> mirroringMap = new HashMap<>();
    private final PlayerEventDispatcher playerEventDispatcher;

    public TrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        // Runs during construction, so subclass implementations of the event-type getters are
        // called before subclass fields are set and must not depend on them.
        attachEventProcessors();
    }

    public abstract EventTypeRegistry<TrackEvent, T> getEventTypesRegistry();

    public abstract EventTypeRegistry<TrackListEvent, TrackListImpl<T>> getListEventTypesRegistry();

    public abstract @NonNull Iterator<? super T> iterator();

    @Override
    public <T extends TrackListEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    public void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, getAddTrackEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject eventJson) {
                handleAddTrack(event.getTrack());
            }
        });
        
        playerEventDispatcher.addEventProcessor(this, getRemoveTrackEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject eventJson) {
                handleRemoveTrack(event.getTrack());
            }
        });
        
        playerEventDispatcher.addEventProcessor(this, getTrackListChangeEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject eventJson) {
                handleTrackChange(event.getTrack(), eventJson);
            }
        });
    }

    public abstract void handleTrackChange(T track, ExceptionPrintingJSONObject eventJson);

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getTrackListChangeEventType();

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getRemoveTrackEventType();

    public abstract <TL extends TrackListEvent<?, T>> EventType<TL> getAddTrackEventType();

    public T getItem(int index) {
        // Throws IndexOutOfBoundsException when index is below zero or not below length().
        return trackList.get(index);
    }

    public T getMatchingTrack(int trackUid) {
        return getMatchingTrack(trackList, trackUid);
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    public T getPreviouslyMirroredObject(String jsReference) {
        return mirroringMap.get(jsReference);
    }

    public void handleAddTrack(T track) {
        trackList.add(track);
        // Keeps the first object stored for a reference: a later track with the same reference is
        // still appended to the list but does not replace the mapping.
        if (getPreviouslyMirroredObject(track.getJsRef()) == null) {
            putMirrorObject(track.getJsRef(), track);
        }
        // Registers the track's own event processors each time the track is added.
        track.attachEventProcessors();
    }

    public boolean handleRemoveTrack(T track) {
        if (track == null) {
            return false;
        } else {
            // A null track yields false with no other effect. Otherwise the track is reset first,
            // even when it is not in the list, and remove drops the first element equal by uid and
            // returns whether one was found.
            track.reset();
            return trackList.remove(track);
        }
    }

    public int length() {
        return trackList.size();
    }

    public void putMirrorObject(String key, T value) {
        mirroringMap.put(key, value);
    }

    @Override
    public <T extends TrackListEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    public void resetMirroringMap() {
        mirroringMap.clear();
    }

    @Override
    public String toString() {
        return "TrackListImpl{" +
                "trackList=" + trackList +
                ", playerEventDispatcher=" + playerEventDispatcher +
                '}';
    }

    /**
     * Linear scan that returns the first track whose uid matches, or null when none does,
     * including on an empty list.
     */
    private T getMatchingTrack(List<T> tracks, int trackUid) {
        for (T track : tracks) {
            if (track.getUid() == trackUid) {
                return track;
            }
        }
        return null;
    }

}
