/*
 * Represents a change of the target audio qualities as a track event carrying a list of
 * AudioQuality values rather than a single one. As with the active-quality event, the private
 * constructor leaves two ways in. FACTORY builds an event from a web-side JSON payload using
 * parseQualities and the payload's event date. create builds one locally with the fixed
 * target-quality event type and the current time. The list itself is held by QualityChangedEvent2.
 */
package com.valsafen.android.internal.audiotrack;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.TargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.quality.QualityChangedEvent2;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

import java.util.Date;

import org.json.JSONObject;

public class AudioTargetQualityChangedEvent extends QualityChangedEvent2<AudioQuality, TargetQualityChangedEvent> implements TargetQualityChangedEvent {

    public static final EventFactory<TargetQualityChangedEvent, MediaTrackBase<AudioQuality>> FACTORY = new EventFactory<TargetQualityChangedEvent, MediaTrackBase<AudioQuality>>() {
        @Override
        public TargetQualityChangedEvent createEvent(WebViewScripts executor,
                                                     JsEventType<TargetQualityChangedEvent, MediaTrackBase<AudioQuality>> type, JSONObject data,
                                                     MediaTrackBase<AudioQuality> uses) {
            // The parsed qualities are wrapped in a QualityListImpl so the event holds a
            // QualityList, the type the constructor takes.
            QualityListImpl<AudioQuality> qualities = new QualityListImpl<>(parseQualities(data, uses));
            return new AudioTargetQualityChangedEvent(type, DateUtil.extractEventDate(data), qualities);
        }
    };

    @Override
    public String toString() {
        // TextUtils.join calls toString on each quality and separates them with commas, so two
        // qualities a and b print as qualities=a,b followed by the base class text.
        return new StringBuilder("audio.TargetQualityChangedEvent{qualities=").append(TextUtils.join(",", qualities))
                .append(super.toString())
                .append(" }").toString();
    }

    private AudioTargetQualityChangedEvent(EventType<TargetQualityChangedEvent> type, Date timestamp,
                                           QualityList<AudioQuality> qualities) {
        super(type, timestamp, qualities);
    }

    /**
     * The caller supplies an already built list, which is stored as given; the timestamp is the
     * moment of the call.
     */
    public static AudioTargetQualityChangedEvent create(QualityList<AudioQuality> qualities) {
        return new AudioTargetQualityChangedEvent(AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT, new Date(), qualities);
    }
}
