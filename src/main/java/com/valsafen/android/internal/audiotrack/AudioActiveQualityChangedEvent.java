/*
 * Represents a change of the active audio quality as a track event carrying one AudioQuality. The
 * constructor is private, so instances come only from FACTORY or create. FACTORY turns a JSON
 * payload from the web side into an event, resolving the quality through the owning track and
 * reading the timestamp from the payload. create builds one locally with the fixed active-quality
 * event type and the current time. Storage and getQuality live in QualityChangedEventBase.
 */
package com.valsafen.android.internal.audiotrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.track2.MediaTrackBase;

import java.util.Date;

import org.json.JSONObject;

public class AudioActiveQualityChangedEvent extends QualityChangedEventBase<AudioQuality, ActiveQualityChangedEvent> implements ActiveQualityChangedEvent {

    public static final EventFactory<ActiveQualityChangedEvent, MediaTrackBase<AudioQuality>> FACTORY = new EventFactory<ActiveQualityChangedEvent, MediaTrackBase<AudioQuality>>() {
        @Override
        public AudioActiveQualityChangedEvent createEvent(WebViewScripts executor, JsEventType<ActiveQualityChangedEvent,
                MediaTrackBase<AudioQuality>> type, JSONObject data, MediaTrackBase<AudioQuality> uses) {
            // The quality is resolved from data.quality.uid against the track passed as uses, so a
            // payload of {"quality":{"uid":3}} yields uses.getMatchingQuality(3); the JS event
            // type is passed through unchanged.
            AudioQuality quality = parseQuality(data, uses);
            return new AudioActiveQualityChangedEvent(type, DateUtil.extractEventDate(data), quality);
        }
    };

    @Override
    public String toString() {
        // Prints the quality first, then the base class text, then a closing brace, giving
        // audio.ActiveQualityChangedEvent{quality=<quality><base text> }.
        return new StringBuilder("audio.ActiveQualityChangedEvent{quality=").append(getQuality())
                .append(super.toString())
                .append(" }").toString();
    }

    private AudioActiveQualityChangedEvent(EventType<ActiveQualityChangedEvent> type, Date timestamp, AudioQuality quality) {
        super(type, timestamp, quality);
    }

    /**
     * Unlike FACTORY, the timestamp here is the moment of the call rather than a date read from a
     * payload.
     */
    public static AudioActiveQualityChangedEvent create(AudioQuality quality) {
        return new AudioActiveQualityChangedEvent(AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, new Date(), quality);
    }
}
