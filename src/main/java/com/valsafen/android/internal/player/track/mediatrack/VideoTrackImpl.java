/*
 * Video variant of the media track, the same in shape as the audio one: it names the video event
 * types whose processors MediaTrackImpl attaches and hands back itself as the dispatcher key, with
 * qualities typed as VideoQuality.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class VideoTrackImpl extends MediaTrackImpl<VideoQuality> {

    public VideoTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, VideoQuality activeQuality, QualityListImpl<VideoQuality> qualities, QualityListImpl<VideoQuality> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, enabled, kind, id, uid, label, language, activeQuality, qualities, targetQualities);
    }

    @Override
    public EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
        return VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    @Override
    public EventType<AbstractTargetQualityChangedEvent<VideoQuality>> getTargetQualityChangedEventType() {
        // Target-quality events of this type replace the base class's target list with the list
        // they carry.
        return VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    @Override
    public MediaTrackImpl<VideoQuality> getThis() {
        // Same object as this, so listener registration and reset address the dispatcher with one
        // key.
        return this;
    }

}
