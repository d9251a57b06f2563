/*
 * Links one MediaTrackBridge with a native VideoMediaTrack both ways: bridge events for active or
 * target quality changes update the track, and target and enabled calls the track makes through
 * UnifiedMediaTrack.Adapter go to the bridge. Each bridge quality is wrapped in its own
 * VideoQualityAdapter when the track is built, and the listener is registered afterwards. The two
 * sides share no objects; they are matched only by uid, with a linear search on each lookup.
 */
package com.valsafen.android.internal.trackbridge;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.core.player.track.MediaTrackBridge;
import com.valsafen.android.core.player.track.QualityBridge;
import com.valsafen.android.core.player.track.VideoQualityBridge;
import com.valsafen.android.internal.player.track.mediatrack.UnifiedMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.quality2.MutableVideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

import java.util.ArrayList;
import java.util.List;

class VideoTrackAdapter implements MediaTrackBridge.EventsListener, UnifiedMediaTrack.Adapter<VideoQuality> {
    private final MediaTrackBridge mediaTrackBridge;
    private final VideoMediaTrack videoTrack;

    public VideoTrackAdapter(MediaTrackBridge mediaTrackBridge) {
        this.mediaTrackBridge = mediaTrackBridge;
        this.videoTrack = createVideoTrack(mediaTrackBridge);
        // Registered after videoTrack is assigned, so the handlers that look it up never see it
        // null.
        this.mediaTrackBridge.setEventsListener(this);
    }

    /**
     * Returns the first bridge quality whose uid matches, or null when none does or the bridge has
     * no quality list.
     */
    private QualityBridge findQualityBridge(int uid) {
        QualityBridge quality = null;
        if (mediaTrackBridge.getQualities() != null) {
            for (QualityBridge fromList : mediaTrackBridge.getQualities()) {
                if (uid == fromList.getUid()) {
                    quality = fromList;
                    break;
                }
            }
        }
        return quality;
    }

    public VideoMediaTrack getVideoTrack() {
        return videoTrack;
    }

    @Override
    public void onTargetQualityChange(List<QualityBridge> newTargetQualities) {
        List<VideoQuality> videoQualities = new ArrayList<>();
        for (QualityBridge quality : newTargetQualities) {
            videoQualities.add(findVideoQuality(quality.getUid()));
        }
        videoTrack.targetQualityChanged(new QualityListImpl<>(videoQualities));
    }

    @Override
    public void setTargetQualities(@Nullable List<VideoQuality> list) {
        // A null list clears the bridge's target; an empty list is passed on as an empty target
        // list.
        if (list == null) {
            mediaTrackBridge.clearTargetQuality();
        } else {
            List<QualityBridge> qualityBridges = new ArrayList<>();
            for (VideoQuality quality : list) {
                qualityBridges.add(findQualityBridge(quality.getUid()));
            }
            mediaTrackBridge.setTargetQualities(qualityBridges);
        }
    }

    /**
     * Called before the listener is registered and passes this to the track as its adapter. Each
     * bridge quality is cast to VideoQualityBridge, so another kind throws ClassCastException.
     * Targets keep the order of getQualities rather than of getTargetQuality: qualities with uid
     * 4, 5, 6 and targets 6, 4 give the track 4, 6. The active quality stays null when the bridge
     * reports none or its uid matches no quality.
     */
    private VideoMediaTrack createVideoTrack(MediaTrackBridge mediaTrackBridge) {
        List<VideoQuality> qualities = new ArrayList<>();
        List<VideoQuality> targetQualities = new ArrayList<>();
        List<Integer> targetQualityIds = new ArrayList<>();
        for (QualityBridge quality : mediaTrackBridge.getTargetQuality()) {
            targetQualityIds.add(quality.getUid());
        }
        QualityBridge activeQuality = mediaTrackBridge.getActiveQuality();
        MutableVideoQuality activeVideoQuality = null;
        for (QualityBridge quality : mediaTrackBridge.getQualities()) {
            VideoQualityAdapter adapter = new VideoQualityAdapter((VideoQualityBridge) quality);
            MutableVideoQuality videoQuality = adapter.getVideoQuality();
            qualities.add(videoQuality);
            if (activeQuality != null && activeQuality.getUid() == videoQuality.getUid()) {
                activeVideoQuality = videoQuality;
            }
            if (targetQualityIds.contains(videoQuality.getUid())) {
                targetQualities.add(videoQuality);
            }
        }

        return new VideoMediaTrack(
                mediaTrackBridge.getId(),
                mediaTrackBridge.getUid(),
                mediaTrackBridge.getLabel(),
                mediaTrackBridge.getKind(),
                mediaTrackBridge.getLanguage(),
                qualities,
                targetQualities,
                activeVideoQuality,
                this);
    }

    @Override
    public void setTargetQuality(@Nullable VideoQuality quality) {
        // null clears the bridge's target; otherwise the bridge quality with the same uid is set,
        // or null if no uid matches.
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality();
        } else {
            QualityBridge oldQuality = findQualityBridge(quality.getUid());
            mediaTrackBridge.setTargetQuality(oldQuality);
        }
    }

    /**
     * Returns the first native quality of the track with the given uid, or null when none matches.
     */
    private VideoQuality findVideoQuality(int uid) {
        VideoQuality quality = null;
        if (videoTrack.getQualities() != null) {
            for (VideoQuality fromList : videoTrack.getQualities()) {
                if (uid == fromList.getUid()) {
                    quality = fromList;
                    break;
                }
            }
        }
        return quality;
    }

    @Override
    public boolean isEnabled() {
        // Read from the bridge on each call; this class keeps no enabled state of its own.
        return mediaTrackBridge.getEnabled();
    }

    @Override
    public void onActiveQualityChange(QualityBridge quality) {
        // Looked up by uid among the native qualities, so the track receives null when none of
        // them has that uid.
        videoTrack.activeQualityChanged(findVideoQuality(quality.getUid()));
    }

    @Override
    public void onQualityUnavailable(QualityBridge quality) {

    }

    @Override
    public void setEnabled(boolean enable) {
        mediaTrackBridge.setEnabled(enable);
    }
}
