/*
 * Base for a track that stores id, uid, label, language and kind in final fields set once by the
 * constructor, and returns them through the Track getters. Event dispatch for TrackEvent comes
 * from HandlerEventDispatcher. The constructor takes its arguments in the order id, uid, label,
 * language, kind, which differs from TrackImpl's kind-first order.
 */
package com.valsafen.android.internal.track;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;

public abstract class TrackBase
        extends HandlerEventDispatcher<TrackEvent>
        implements Track {

	private final String id;
	private final int uid;
	private final String label;
	private final String language;
	private final String kind;

	public TrackBase(String id, int uid, String label, String language, String kind) {
		this.id = id;
		this.uid = uid;
		this.label = label;
		this.language = language;
		this.kind = kind;
	}

	@Nullable
	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getKind() {
		return kind;
	}

	@Nullable
	@Override
	public String getLabel() {
		return label;
	}

	@Nullable
	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public int getUid() {
		return uid;
	}
}
