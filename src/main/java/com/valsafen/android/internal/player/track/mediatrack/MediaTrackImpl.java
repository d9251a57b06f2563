/*
 * Mirrors a player-side audio or video track whose state is an enabled flag, an active quality,
 * the available qualities and a target list. Changes requested by callers are sent as script
 * through executeJsWithFill and do not alter local fields. Local state moves only when the
 * dispatcher delivers the subclass's active- or target-quality events to the processors attached
 * here, or when setEnabledInternal is called. Target requests are checked against the available
 * qualities before any script runs.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.QualityImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MediaTrackImpl<Q extends Quality> extends TrackImpl<MediaTrackImpl<Q>> implements MediaTrack<Q> {
    /**
     * Changed only by the constructor and setEnabledInternal; setEnabled leaves it as it is.
     */
    private boolean enabled;
    private Q activeQuality = null;
    private QualityListImpl<Q> qualities;
    private QualityList<Q> targetQualities;

    public MediaTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, Q activeQuality, QualityListImpl<Q> qualities, QualityListImpl<Q> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, kind, id, uid, label, language);
        this.enabled = enabled;
        this.activeQuality = activeQuality;
        this.qualities = qualities;
        this.targetQualities = targetQualities;
        this.enabled = enabled;
    }

    /**
     * Subclasses pick the active-quality event type, and attachEventProcessors routes its events
     * into processActiveQualityChange.
     */
    public abstract EventType<? extends QualityChangedEvent<Q, ?>> getActiveQualityChangedEventType();

    public abstract EventType<AbstractTargetQualityChangedEvent<Q>> getTargetQualityChangedEventType();

    private void processTargetQualityChange(QualityList<Q> newQualities) {
        // Replaces the reference with the event's list rather than copying its contents.
        this.targetQualities = newQualities;
    }

    public void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, getActiveQualityChangedEventType(), new EventProcessor<QualityChangedEvent<Q, ?>>() {
            @Override
            public void handle(QualityChangedEvent<Q, ?> event, ExceptionPrintingJSONObject eventJson) {
                processActiveQualityChange(event.getQuality());
            }
        });
        
        playerEventDispatcher.addEventProcessor(this, getTargetQualityChangedEventType(), new EventProcessor<AbstractTargetQualityChangedEvent<Q>>() {
            @Override
            public void handle(AbstractTargetQualityChangedEvent<Q> event, ExceptionPrintingJSONObject eventJson) {
                processTargetQualityChange(event.getQualities());
            }
        });
    }

    @Override
    public Q getActiveQuality() {
        return activeQuality;
    }

    public Q getMatchingQuality(int id) {
        // Linear search of the available qualities that returns the first one with the given id,
        // or null when none matches.
        for (Q quality : qualities) {
            if (quality.getId() == id) {
                return quality;
            }
        }
        return null;
    }

    @Override
    public QualityList<Q> getQualities() {
        return qualities;
    }

    @Override
    public QualityList<Q> getTargetQualities() {
        return this.targetQualities;
    }

    @Override
    public Q getTargetQuality() {
        // The first entry stands for the whole target list; an empty list gives null.
        if(this.targetQualities.length() == 0)
            return null;
        return this.targetQualities.getItem(0);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void processActiveQualityChange(Q quality) {
        this.activeQuality = quality;
    }

    @Override
    public void reset() {
        // Drops every listener the dispatcher holds for this track; TrackListImpl calls it before
        // removing the track.
        playerEventDispatcher.removeAllEventListeners(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Sends for example "<ref>.enabled = true" to the player; isEnabled reports the new value
        // only after setEnabledInternal runs.
        executeJsWithFill("-fill JS track here-" + ".enabled = " + enabled);
    }

    public void setEnabledInternal(boolean enabled) {
        this.enabled = enabled;
    }

    @Deprecated
    @Override
    public void setTargetQualities(List<Q> targetQualities) throws IllegalArgumentException {
        // A null list clears the target in the same way as setTargetQuality(null).
        setTargetQualities(targetQualities != null ? new QualityListImpl<>(targetQualities) : null);
    }

    @Override
    public void setTargetQuality(Q targetQuality) throws IllegalArgumentException {
        if (targetQuality == null) {
            // The cast selects the QualityList overload, since a bare null would match both
            // setTargetQualities methods and not compile.
            setTargetQualities((QualityList<Q>) null);
        } else {
            setTargetQualities(new QualityListImpl<>(Collections.singletonList(targetQuality)));
        }

    }

    @Override
    public String toString() {
        return getThis().getClass().getSimpleName() + "{" +
                "enabled=" + enabled +
                ", activeQuality=" + activeQuality +
                ", qualities=" + qualities +
                ", targetQuality=" + targetQualities +
                "}" + super.toString();
    }

    @Override
    public void setTargetQualities(QualityList<Q> targetQualities) throws IllegalArgumentException {
        if (targetQualities == null) {
            // Null clears the target by setting it to undefined on the player track.
            executeJsWithFill("-fill JS track here-" + ".targetQuality = undefined");
        } else {
            List<Integer> ids = new ArrayList<>();
            for (Q quality : targetQualities) {
                // getMatchingQualityImpl must find a counterpart among the available qualities;
                // the first quality without one throws before any script is sent, so no partial
                // target is applied.
                QualityImpl qualityImpl = this.qualities.getMatchingQualityImpl(quality);
                if (qualityImpl != null) {
                    ids.add(qualityImpl.getId());
                } else {
                    throw new IllegalArgumentException("Given quality object is not in the list of available qualities");
                }
            }
            // Qualities with ids 3 and 7 give "valsafenSdkUtils.setTargetQuality(<ref>,[3,7])",
            // and an empty list sends "[]". The literal must equal TRACK_REPLACE_STR to be filled.
            executeJsWithFill("valsafenSdkUtils.setTargetQuality(" + "-fill JS track here-" + ",[" + TextUtils.join(",", ids) + "])");
        }
    }
}
