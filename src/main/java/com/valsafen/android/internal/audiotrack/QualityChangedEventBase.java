/*
 * Holds the single quality shared by quality-changed track events and resolves it from a JSON
 * payload. Subclasses pass type, timestamp and quality to the constructor and use parseQuality as
 * their static helper for payloads.
 */
package com.valsafen.android.internal.audiotrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.events.TrackEventBase;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public abstract class QualityChangedEventBase<Q extends Quality, E extends QualityChangedEvent<Q, E>> extends TrackEventBase<E> implements QualityChangedEvent<Q, E> {

    /**
     * Final, so an event's quality cannot change after construction.
     */
    public final Q quality;

    public QualityChangedEventBase(EventType<E> type, Date timestamp, Q quality) {
        super(type, timestamp);
        this.quality = quality;
    }

    @Override
    public Q getQuality() {
        return this.quality;
    }

    public static <Q extends Quality> Q parseQuality(JSONObject data, MediaTrackBase<Q> uses) {
        ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
        json = new ExceptionPrintingJSONObject(json.getJSONObject("quality"));
        // Reads the nested object under "quality" and its int "uid", then lets the track map that
        // id to its own quality object; with {"quality":{"uid":7}} the result is
        // uses.getMatchingQuality(7), and a null track throws NullPointerException.
        int id = json.getInt("uid");

        return uses.getMatchingQuality(id);
    }
}
