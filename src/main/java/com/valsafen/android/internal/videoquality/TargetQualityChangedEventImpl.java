/*
 * Event reporting the list of video qualities a track is targeting. FACTORY parses the qualities
 * with QualityChangedEvent2.parseQualities, wraps them in a QualityListImpl and pairs them with
 * the payload's timestamp. create wraps an already built QualityList with the current time and the
 * TARGETQUALITYCHANGEDEVENT type.
 */
package com.valsafen.android.internal.videoquality;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.TargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.quality.QualityChangedEvent2;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/** @hide */
public class TargetQualityChangedEventImpl extends QualityChangedEvent2<VideoQuality, TargetQualityChangedEvent> implements TargetQualityChangedEvent {

    /**
     * Builds events from JSON payloads for a video track target; the webView argument isn't used.
     */
    public static final EventFactory<TargetQualityChangedEvent, MediaTrackBase<VideoQuality>> FACTORY =
            new EventFactory<TargetQualityChangedEvent, MediaTrackBase<VideoQuality>>() {
                @Override
                public TargetQualityChangedEvent createEvent(
                        WebViewScripts webView,
                        JsEventType<TargetQualityChangedEvent, MediaTrackBase<VideoQuality>> type,
                        JSONObject object,
                        MediaTrackBase<VideoQuality> target
                ) {
                    // extractQualities returns a raw List, so this assignment is unchecked and the
                    // element types are checked only when the elements are used.
                    List<VideoQuality> qualities = extractQualities(object, target);
                    // Wrapped because the constructor and the event's interface work with a
                    // QualityList rather than a plain List.
                    QualityList<VideoQuality> qualities2 = new QualityListImpl<>(qualities);
                    Date date = DateUtil.extractEventDate(object);
                    return new TargetQualityChangedEventImpl(type, date, qualities2);
                }
            };

    private TargetQualityChangedEventImpl(EventType<TargetQualityChangedEvent> type, Date timestamp, QualityList<VideoQuality> qualities) {
        super(type, timestamp, qualities);
    }

    /**
     * The raw List and MediaTrackBase types let the factory pass its typed target; the call goes
     * straight to the base parser.
     */
    public static List extractQualities(JSONObject object, MediaTrackBase target) {
        return QualityChangedEvent2.parseQualities(object, target);
    }

    /**
     * Always stamps the TARGETQUALITYCHANGEDEVENT type and the current time, whatever produced the
     * list.
     */
    public static TargetQualityChangedEventImpl create(QualityList<VideoQuality> activeQuality) {
        return new TargetQualityChangedEventImpl(VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT, new Date(), activeQuality);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("video.TargetQualityChangedEvent{");

        builder.append("qualities=");
        // TextUtils.join separates each element's toString with a bare comma, so two qualities a
        // and b give "qualities=a,b", and an empty list gives "qualities=" followed by the base
        // text.
        builder.append(TextUtils.join(",", qualities));
        builder.append(super.toString());
        builder.append(" }");

        return builder.toString();
    }

}
