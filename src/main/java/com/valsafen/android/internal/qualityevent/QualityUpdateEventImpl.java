/*
 * Represents a quality update event, built either directly with the current time or by FACTORY
 * from a JSON item. FACTORY takes the timestamp from the item through DateUtil and keeps the event
 * type it is given, leaving the scripts and quality source arguments unused. create always uses
 * QualityEventTypes.UPDATE.
 */
package com.valsafen.android.internal.qualityevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes;
import com.valsafen.android.api.event.track.mediatrack.quality.QualityUpdateEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.Date;

import org.json.JSONObject;

public class QualityUpdateEventImpl extends AbstractQualityEvent<QualityUpdateEvent> implements QualityUpdateEvent {

    /**
     * Private, so instances come only from create or FACTORY.
     */
    private QualityUpdateEventImpl(EventType<QualityUpdateEvent> eventType, Date timestamp) {
        super(eventType, timestamp);
    }

    public static QualityUpdateEventImpl create() {
        return new QualityUpdateEventImpl(QualityEventTypes.UPDATE, new Date());
    }

    public static final EventFactory<QualityUpdateEvent, Quality> FACTORY = new EventFactory<QualityUpdateEvent, Quality>() {

        @Override
        public QualityUpdateEvent createEvent(WebViewScripts webViewScripts, JsEventType<QualityUpdateEvent, Quality> eventType, JSONObject itemJson, Quality qualitySource) {
            // The event time is read from the JSON item rather than the clock, unlike create,
            // which stamps the current time.
            Date timestamp = DateUtil.extractEventDate(itemJson);
            return new QualityUpdateEventImpl(eventType, timestamp);
        }
    };

    @Override
    public String toString() {
        final StringBuilder result = StringBuilderUtil.newStringBuilder("QualityUpdateEvent{");
        return Strings.join(result, super.toString(), " }");
    }

}
