package com.valsafen.android.internal.quality;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.audiotrack.QualityChangedEventBase;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal implementation of the {@link AbstractTargetQualityChangedEvent}
 */
public class QualityChangedEvent2<Q extends Quality, E extends AbstractTargetQualityChangedEvent<Q, E>>
        extends QualityChangedEventBase<Q, E>
        implements AbstractTargetQualityChangedEvent<Q, E>{

    public QualityList<Q> qualities;

    /**
     * Quality changed event
     *
     * @param type - event type
     * @param date - when the event happened
     * @param qualities - a list of qualities this event is about
     */
    public QualityChangedEvent2(EventType<E> type, Date date, QualityList<Q> qualities) {
        // The base event gets the first quality, or null when the list is empty; the full list is
        // kept in qualities.
        super(
            type,
            date,
            qualities.length() > 0 ? qualities.getItem(0) : null);
        this.qualities = qualities;
    }

    /**
     * Parse the qualities from the event detail
     *
     * @param eventDetail - the quality detail
     * @param track - the track to get the quality from
     * @param <Q> - the quality type
     * @return list of qualities
     */
    public static <Q extends Quality> List<Q> parseQualities(JSONObject eventDetail, MediaTrackBase<Q> track){
        ExceptionPrintingJSONObject o = new ExceptionPrintingJSONObject(eventDetail);
        ExceptionPrintingJSONArray a = new ExceptionPrintingJSONArray(o.getJSONArray("qualities"));
        List<Q> result = new ArrayList<Q>();
        for (int i=0; i<a.length(); i++) {
            // An entry that is not an object or has no integer uid is skipped; the remaining
            // entries keep their order.
            try {
                // get uid and local quality
                JSONObject item = a.getJSONObject(i);
                int uid = item.getInt("uid");
                // The quality is looked up on the given track by uid and added exactly as
                // returned.
                Q quality = track.getMatchingQuality(uid);
                result.add(quality);
            } catch (JSONException e) {
                // skip entries of the qualities array that can't be processed
            }
        }
        return result;
    }

    @Override
    public QualityList<Q> getQualities() {
        return qualities;
    }
}
