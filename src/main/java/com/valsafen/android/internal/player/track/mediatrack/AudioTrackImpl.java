/*
 * Audio variant of the media track: it supplies the two audio event types that MediaTrackImpl
 * registers processors for and returns itself as the dispatcher key. All state and script handling
 * is left to the base class.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class AudioTrackImpl extends MediaTrackImpl<AudioQuality> {

    public AudioTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, AudioQuality activeQuality, QualityListImpl<AudioQuality> qualities, QualityListImpl<AudioQuality> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, enabled, kind, id, uid, label, language, activeQuality, qualities, targetQualities);
    }

    @Override
    public EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
        // Active-quality events of this type update the track's active quality through the base
        // class's processor.
        return AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    @Override
    public EventType<AbstractTargetQualityChangedEvent<AudioQuality>> getTargetQualityChangedEventType() {
        return AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    /**
     * Returns the same object, so listeners added through the base class and those removed by
     * reset share one dispatcher key.
     */
    @Override
    public MediaTrackImpl<AudioQuality> getThis() {
        return this;
    }
}
