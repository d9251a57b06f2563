package com.valsafen.android.internal.tracklist.event;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

/**
 * Base class for track list events.
 * @param <E> The event type.
 * @param <T> The item type.
 */
public abstract class AbstractTrackListEvent<E extends Event<E>, T extends Track> extends DefaultEvent<E> implements TrackListEvent<E, T> {

	/**
	 * Names of the script-side processors for add and remove track events; the strings must match
	 * those processor names exactly.
	 */
	public static final String JS_ADD_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.track_list_AddEvent_processor";
	public static final String JS_REMOVE_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.track_list_RemoveEvent_processor";

	@NonNull
	private final T track;

	/**
	 * Create a dispatchable add or remove event.
	 * @param type The add or remove event type.
	 * @param created The creation date.
	 * @param item The item associated with the add or remove.
	 */
	public AbstractTrackListEvent(EventType<E> type, Date created, @NonNull T item) {
		// The track is required non-null and fixed for the event's lifetime.
		super(type, created);
		this.track = item;
	}

	@Override
	@NonNull
	public String toString() {
		// Yields "TrackListEvent{track=" plus the track's own string, joined with the base event's
		// string and a closing " }".
		StringBuilder builder = StringBuilderUtil.newStringBuilder("TrackListEvent{track=");
		builder.append(track);
		return Strings.join(builder, super.toString(), " }");
	}

	@NonNull
	@Override
	public T getTrack() {
		return track;
	}
}
