/*
 * Audio flavour of the shared media track. It fixes the quality type to AudioQuality and supplies
 * the audio-specific event types that the base class subscribes to when the track is added to a
 * list. All state and behaviour, including target-quality handling and the enabled flag, live in
 * MediaTrackBase; the constructor only forwards its arguments in the same order.
 */
package com.valsafen.android.internal.track2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.TargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

public class AudioTrack2 extends MediaTrackBase<AudioQuality> {

    public AudioTrack2(
            WebViewScripts webviewScripts,
            String ref,
            AbstractJsEventDispatcher playerEventDispatcher,
            boolean enabled,
            String kind,
            String id,
            int uid,
            String label,
            String language,
            AudioQuality activeQuality,
            QualityListImpl<AudioQuality> qualities,
            QualityListImpl<AudioQuality> targetQualities
    ) {
        super(
                webviewScripts,
                ref,
                playerEventDispatcher,
                enabled,
                kind,
                id,
                uid,
                label,
                language,
                activeQuality,
                qualities,
                targetQualities
        );
    }

    /**
     * Read by MediaTrackBase.onAddedToList to register the processor that stores each newly
     * reported active quality.
     */
    @Override
    public EventType<ActiveQualityChangedEvent> getActiveQualityChangedType() {
        return AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    /**
     * Read by MediaTrackBase.onAddedToList to register the processor that replaces the cached
     * target qualities list.
     */
    @Override
    public EventType<TargetQualityChangedEvent> getTargetQualityChangedType() {
        return AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    /**
     * Used by the base toString to print this class's simple name at the front of the description.
     */
    @Override
    public MediaTrackBase<AudioQuality> self() {
        return this;
    }
}
