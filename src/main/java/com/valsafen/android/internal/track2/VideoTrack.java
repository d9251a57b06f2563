/*
 * Video flavour of the shared media track. It binds the quality type to VideoQuality and names the
 * video event types that MediaTrackBase subscribes to once the track joins a list. Everything else
 * is inherited, from the target-quality scripts to the cached active quality; the constructor
 * passes its arguments to the base in the same order.
 */
package com.valsafen.android.internal.track2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.TargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

/**
 * Implementation of {@code VideoTrack.}
 */
public class VideoTrack extends MediaTrackBase<VideoQuality>  {
    public VideoTrack(
            WebViewScripts webviewScripts,
            String ref,
            AbstractJsEventDispatcher playerEventDispatcher,
            boolean enabled,
            String kind,
            String id,
            int uid,
            String label,
            String language,
            VideoQuality activeQuality,
            QualityListImpl<VideoQuality> qualities,
            QualityListImpl<VideoQuality> targetQualities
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

    @Override
    public EventType<ActiveQualityChangedEvent> getActiveQualityChangedType() {
        // Used by MediaTrackBase.onAddedToList so that video active-quality events update the
        // cached active quality.
        return VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    @Override
    public EventType<TargetQualityChangedEvent> getTargetQualityChangedType() {
        // Used by MediaTrackBase.onAddedToList so that video target-quality events replace the
        // cached target list.
        return VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    @Override
    public MediaTrackBase<VideoQuality> self() {
        // Lets the base toString report this subclass's simple name.
        return this;
    }
}
