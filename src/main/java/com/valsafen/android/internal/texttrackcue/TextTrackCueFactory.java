/*
 * Turns a cue JSON object into the cue class that matches the text track type: a TTML cue, a
 * date-range cue, or the base cue for every other type. The TTML and base paths read id and uid
 * through an exception-printing wrapper and take times with optDouble, which gives NaN when
 * absent. Both pass the wrapper's createCopy of the content key as content.
 */
package com.valsafen.android.internal.texttrackcue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.texttrackrenderer.TtmlType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;

import org.json.JSONObject;

public class TextTrackCueFactory {

    private static final String TAG = "c";

    public static BaseTextTrackCue createTextTrackCue(@NonNull final AbstractJsEventDispatcher dispatcher,
                                                      final String jsObjectRef,
                                                      final JSONObject cueJson, @NonNull final TextTrackType textTrackType) {
        final ExceptionPrintingJSONObject wrappedJson = new ExceptionPrintingJSONObject(cueJson);
        switch (textTrackType) {
            case TTML:
                return new TtmlTextTrackCue(dispatcher,
                        jsObjectRef,
                        wrappedJson.getString("id"),
                        wrappedJson.getLong("uid"),
                        cueJson.optDouble("startTime"),
                        cueJson.optDouble("endTime"),
                        wrappedJson.createCopy(new String[]{"content"}),
                        TtmlType.from(cueJson.optString("ttmlType")));
            // If the date-range parser throws ParseException, the switch breaks out and a plain
            // BaseTextTrackCue is built from the same JSON, so the caller still receives a cue,
            // just without date fields.
            case DATERANGE:
                try {
                    return DateRangeCueParser.createDateRangeCueFromJSONObject(dispatcher, jsObjectRef, wrappedJson, cueJson);
                } catch (ParseException e) {
                    break;
                }
        }
        return new BaseTextTrackCue(dispatcher,
                jsObjectRef,
                wrappedJson.getString("id"),
                wrappedJson.getLong("uid"),
                cueJson.optDouble("startTime"),
                cueJson.optDouble("endTime"),
                wrappedJson.createCopy(new String[]{"content"}));
    }

    /**
     * Creates a cue without an event dispatcher or JS reference.
     */
    public static TextTrackCue createTextTrackCueDummy(final JSONObject cueJson) {
        // NONE matches neither switch case, so the result is always a BaseTextTrackCue; its
        // listener methods and reset delegate to the dispatcher, which is null here.
        return createTextTrackCue(null, null, cueJson, TextTrackType.NONE);
    }
}
