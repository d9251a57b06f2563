/*
 * Builds TextTrackCueListImpl instances from JSON arrays. One method creates full cues wired to
 * the event dispatcher. The other finds the currently active cues by matching lightweight dummy
 * cues against an existing full list.
 */
package com.valsafen.android.internal.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TextTrackCueFactory {

    public static TextTrackCueListImpl createActiveTextTrackCues(JSONArray refs, TextTrackCueListImpl textTrackCueListImpl) {
        List<TextTrackCue> activeTextTrackCues = new ArrayList<>();

        ExceptionPrintingJSONArray cuerefs = new ExceptionPrintingJSONArray(refs);
        // With null refs no dummies are made, and the result is an empty list.
        if (refs != null) {
            for (int i = 0; i < refs.length(); i++) {
                activeTextTrackCues.add(com.valsafen.android.internal.texttrackcue.TextTrackCueFactory.createTextTrackCueDummy(cuerefs.getJSONObject(i)));
            }
        }
        // Returns the existing cue objects rather than the dummies, in the order of the full list.
        return new TextTrackCueListImpl(textTrackCueListImpl.getMatchingCues(activeTextTrackCues));
    }

    public static TextTrackCueListImpl createTextTrackCues(JSONArray refs, JSONArray array, AbstractJsEventDispatcher dispatcher, String trackId, TextTrackType type) {
        List<BaseTextTrackCue> textTrackCues = new ArrayList<>();

        if (array != null) {
            ExceptionPrintingJSONArray jsonCues = new ExceptionPrintingJSONArray(array);
            // refs is read at the same index as array, pairing the i-th reference with the i-th
            // cue.
            for (int i = 0; i < array.length(); i++) {
                textTrackCues.add(com.valsafen.android.internal.texttrackcue.TextTrackCueFactory.createTextTrackCue(
                        dispatcher,
                        LiteDataUtil.extractJsCueObjectRef(new ExceptionPrintingJSONArray(refs).getJSONObject(i)),
                        jsonCues.getJSONObject(i),
                        type));
            }
        }
        // A null array yields an empty list.
        return new TextTrackCueListImpl(textTrackCues);
    }
}
