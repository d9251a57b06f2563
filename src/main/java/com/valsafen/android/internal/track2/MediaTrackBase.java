/*
 * Shared state and behaviour of audio and video tracks. Each track caches an active quality, the
 * available qualities, the target qualities and an enabled flag. The public setters do not touch
 * these fields; they build script strings and run them through executeWithRef, and the cached
 * values change only through the internal setters and the event processors. onAddedToList
 * registers two processors under this track as owner, one for active-quality events and one for
 * target-quality events, and reset removes every listener held under that owner. Subclasses supply
 * the concrete event types and self().
 */
package com.valsafen.android.internal.track2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.quality2.QualityImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.track.TrackImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class shared by AudioTrack2 and VideoTrack.
 *
 * @param <Q> the quality type (VideoQuality or AudioQuality)
 */
public abstract class MediaTrackBase<Q extends Quality> extends TrackImpl<MediaTrackBase<Q>> implements
        MediaTrack<Q> {

    public MediaTrackBase(
            WebViewScripts webviewScripts,
            String ref,
            AbstractJsEventDispatcher playerEventDispatcher,
            boolean enabled,
            String kind,
            String id,
            int uid,
            String label,
            String language,
            Q activeQuality,
            QualityListImpl<Q> qualities,
            QualityListImpl<Q> targetQualities
    ) {
        super(
                webviewScripts,
                ref,
                playerEventDispatcher,
                kind,
                id,
                uid,
                label,
                language
        );
        this.activeQuality = activeQuality;
        this.qualities = qualities;
        this.targetQualities = targetQualities;
        this.enabled = enabled;
    }

    /**
     * Replaced by processActiveQualityChange, which the active-quality event processor calls with
     * the quality carried by the event.
     */
    private Q activeQuality;
    private QualityListImpl<Q> qualities;
    /**
     * Replaced wholesale when a target-quality event arrives. getTargetQuality reads only its
     * first item.
     */
    private QualityList<Q> targetQualities;
    private boolean enabled;


    /**
     * Static bridge that lets the anonymous event processor reach the private setter of the
     * enclosing track.
     */
    private static <Q extends Quality> void assignTargetQualities(MediaTrackBase<Q> mediaTrackBase, QualityList<Q> qualities) {
        mediaTrackBase.setTargetQualitiesInternal(qualities);
    }
    public abstract EventType<? extends QualityChangedEvent<Q, ?>> getActiveQualityChangedType();

    public abstract EventType<? extends AbstractTargetQualityChangedEvent<Q, ?>> getTargetQualityChangedType();

    /**
     * Linear scan of the available qualities that returns the first one with this uid, or null
     * when none matches. With uids 1, 2 and 3, a call with 4 returns null.
     */
    public Q getMatchingQuality(int uid) {
        for (Q quality : qualities) {
            if (quality.getUid() == uid) {
                return quality;
            }
        }
        return null;
    }

    @Override
    public Q getActiveQuality() {
        return activeQuality;
    }

    @Override
    public QualityList<Q> getQualities() {
        return qualities;
    }

    @Override
    public Q getTargetQuality() {
        // An empty target list maps to null; otherwise the first entry is reported as the single
        // target.
        return targetQualities.length() == 0 ? null : targetQualities.getItem(0);
    }

    @Override
    public QualityList<Q> getTargetQualities() {
        return targetQualities;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setTargetQuality(@Nullable Q targetQuality) throws IllegalArgumentException {
        // null clears the target and a single quality becomes a one-item list; both paths end in
        // the QualityList overload.
        if (targetQuality == null) {
            setTargetQualities((QualityList<Q>) null);
        } else {
            setTargetQualities(new QualityListImpl<>(Collections.singletonList(targetQuality)));
        }
    }

    @Override
    public void setTargetQualities(@Nullable List<Q> targetQualities) throws IllegalArgumentException {
        if (targetQualities == null) {
            setTargetQualities((QualityList<Q>) null);
        } else {
            setTargetQualities(new QualityListImpl<>(targetQualities));
        }
    }

    @Override
    public void setTargetQualities(@Nullable QualityList<Q> targetQualities) throws IllegalArgumentException {
        // null sends a script that assigns undefined to the target quality instead of passing a
        // uid array.
        if (targetQualities == null) {
            executeWithRef("-fill JS track here-.targetQuality = undefined");
        } else {
            List<Integer> uids = new ArrayList<>();
            // Each requested quality must match one of the available qualities. The first one that
            // does not match aborts with IllegalArgumentException before any script runs, so a
            // partly valid request sends nothing.
            for(Q quality : targetQualities) {
                @Nullable QualityImpl matchingQualityImpl = qualities.getMatchingQualityImpl(quality);
                if (matchingQualityImpl == null) {
                    throw new IllegalArgumentException("Given quality object is not in the list of available qualities");
                } else {
                    uids.add(matchingQualityImpl.getUid());
                }
            }
            // The matched uids are joined into an array literal: qualities with uids 2 and 5
            // produce [2,5], and an empty list produces []. targetQualities itself is left
            // unchanged until a target-quality event replaces it.
            executeWithRef("valsafenSdkUtils.setTargetQuality(" +
                    "-fill JS track here-," +
                    "[" + TextUtils.join(",", uids) + "]" +
                    ")");
        }
    }

    public void processActiveQualityChange(Q newActiveQuality) {
        activeQuality = newActiveQuality;
    }

    @Override
    public void reset() {
        playerEventDispatcher.removeAllEventListeners(this);
    }

    /**
     * Updates only the cached flag. setEnabled, by contrast, runs a script and leaves this field
     * alone.
     */
    public void setEnabledInternal(boolean enabled) {
        this.enabled = enabled;
    }

    private void setTargetQualitiesInternal(QualityList<Q> qualities) {
        targetQualities = qualities;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The boolean is concatenated into the script as true or false. isEnabled keeps returning
        // the old value until setEnabledInternal is called.
        executeWithRef("-fill JS track here-.enabled = " + enabled);
    }

    @Override
    public void onAddedToList() {
        // Both processors are registered with this track as owner, which is what lets reset remove
        // them in one call.
        playerEventDispatcher.addEventProcessor(this, getActiveQualityChangedType(), new EventProcessor<QualityChangedEvent<Q, ?>>() {
            @Override
            public void handle(QualityChangedEvent<Q, ?> arg, ExceptionPrintingJSONObject rawData) {
                processActiveQualityChange(arg.getQuality());
            }
        });
        playerEventDispatcher.addEventProcessor(this, getTargetQualityChangedType(), new EventProcessor<AbstractTargetQualityChangedEvent<Q, ?>>() {
            @Override
            public void handle(AbstractTargetQualityChangedEvent<Q, ?> event, ExceptionPrintingJSONObject data) {
                assignTargetQualities(MediaTrackBase.this, event.getQualities());
            }
        });
    }

    @Override
    public String toString() {
        // self() supplies the subclass name, and the base class description is appended after the
        // closing brace.
        return self().getClass().getSimpleName() +
                "{enabled=" + enabled +
                ", activeQuality=" + activeQuality +
                ", qualities=" + qualities +
                ", targetQuality=" + targetQualities +
                "}" + super.toString();
    }
}
