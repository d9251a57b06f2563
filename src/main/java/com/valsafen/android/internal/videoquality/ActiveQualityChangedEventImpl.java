/*
 * Event reporting the newly active quality of a video track. FACTORY builds it from a JSON
 * payload: the timestamp comes from DateUtil, and the quality is resolved against the target track
 * by QualityChangedEventBase.parseQuality. create builds one without a payload, using the
 * ACTIVEQUALITYCHANGEDEVENT type and the current time. Both go through the private constructor,
 * which hands the quality to the base class.
 */
package com.valsafen.android.internal.videoquality;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.audiotrack.QualityChangedEventBase;

import java.util.Date;

import org.json.JSONObject;

/** @hide */
public class ActiveQualityChangedEventImpl extends QualityChangedEventBase<VideoQuality, ActiveQualityChangedEvent> implements ActiveQualityChangedEvent {

    /**
     * Builds events from JSON payloads for a video track target; the webView argument isn't used.
     */
    public static final EventFactory<ActiveQualityChangedEvent, MediaTrackBase<VideoQuality>> FACTORY =
            new EventFactory<ActiveQualityChangedEvent, MediaTrackBase<VideoQuality>>() {
                @Override
                public ActiveQualityChangedEvent createEvent(
                        WebViewScripts webView,
                        JsEventType<ActiveQualityChangedEvent, MediaTrackBase<VideoQuality>> type,
                        JSONObject object,
                        MediaTrackBase<VideoQuality> target
                ) {
                    Date date = DateUtil.extractEventDate(object);
                    // The cast is needed because extractQuality is typed as Quality; it throws
                    // ClassCastException if the parsed quality is not a VideoQuality.
                    VideoQuality activeQuality = (VideoQuality) extractQuality(object, target);
                    return new ActiveQualityChangedEventImpl(type, date, activeQuality);
                }
            };

    private ActiveQualityChangedEventImpl(EventType<ActiveQualityChangedEvent> type, Date timestamp, VideoQuality activeQuality) {
        super(type, timestamp, activeQuality);
    }

    /**
     * The raw MediaTrackBase parameter accepts any track type; the call goes straight to the base
     * parser.
     */
    public static Quality extractQuality(JSONObject object, MediaTrackBase target) {
        return QualityChangedEventBase.parseQuality(object, target);
    }

    /**
     * For events built without a JSON payload; the timestamp is the moment of the call.
     */
    public static ActiveQualityChangedEventImpl create(VideoQuality activeQuality) {
        return new ActiveQualityChangedEventImpl(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, new Date(), activeQuality);
    }

    @Override
    public String toString() {
        // Produces "video.ActiveQualityChangedEvent{quality=<quality><base text> }", with the base
        // class's text appended directly after the quality, with no separator.
        StringBuilder builder = new StringBuilder("video.ActiveQualityChangedEvent{");

        builder.append("quality=");
        builder.append(quality);
        builder.append(super.toString());
        builder.append(" }");

        return builder.toString();
    }

}
