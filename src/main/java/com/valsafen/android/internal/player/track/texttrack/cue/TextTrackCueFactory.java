/*
 * Picks the concrete cue class for a track type and builds it from the cue's JSON properties. TTML
 * cues also read ttmlType, date-range cues are delegated to DateRangeCueHelper, and every other
 * type gets a plain TextTrackCueImpl. createTextTrackCueDummy reuses the same path with no
 * dispatcher, no jsRef and type NONE, producing the lookup-only cues that TextTrackImpl matches
 * against.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;

import org.json.JSONObject;

/**
 * Factory class for creating instances of {@link TextTrackCueImpl}.
 */
public class TextTrackCueFactory {
    private static final String TAG = "TextTrackCueFactory";

    @NonNull
    public static TextTrackCueImpl createTextTrackCue(@NonNull PlayerEventDispatcher playerEventDispatcher,
                                                      String jsRef,
                                                      JSONObject properties,
                                                      @NonNull TextTrackType textTrackType) {
        // The wrapper supplies the id and the content copy. The times are read from the raw object
        // with optDouble, which yields NaN when a key is absent.
        ExceptionPrintingJSONObject inTry = new ExceptionPrintingJSONObject(properties);
        switch (textTrackType) {
            case TTML:
                return new TextTrackTtmlCueImpl(
                        playerEventDispatcher,
                        jsRef,
                        inTry.getString("id"),
                        properties.optDouble("startTime"),
                        properties.optDouble("endTime"),
                        inTry.createCopy(new String[]{"content"}),
                        TtmlType.from(properties.optString("ttmlType")));

            case DATERANGE:
                try {
                    // If the start or end date cannot be parsed, the ParseException is dropped and
                    // control falls into the default branch. The track still gets a cue, but it is
                    // a plain TextTrackCueImpl without any date-range fields.
                    return DateRangeCueHelper.createDateRangeCueFromJSONObject(playerEventDispatcher, jsRef, inTry, properties);
                } catch (ParseException e) {
                    // nothing to do here, fall through
                }

            case WEBVTT:
            case NONE:
            default:
                return new TextTrackCueImpl(
                        playerEventDispatcher,
                        jsRef,
                        inTry.getString("id"),
                        properties.optDouble("startTime"),
                        properties.optDouble("endTime"),
                        inTry.createCopy(new String[]{"content"}));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static TextTrackCue createTextTrackCueDummy(JSONObject cueProperties) {
        // Passes null for the @NonNull dispatcher, which the suppression covers. Type NONE means
        // the result is always a plain TextTrackCueImpl.
        return createTextTrackCue(
                null,
                null,
                cueProperties,
                TextTrackType.NONE);
    }
}
