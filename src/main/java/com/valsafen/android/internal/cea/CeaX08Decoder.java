package com.valsafen.android.internal.cea;

// Player SDK type, absent from the tree; written with only the members its callers use.

import android.text.Html;

import com.valsafen.android.subtitles.Cue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a CEA-608/708 caption cue from the player core into the cues to show. The core hands
 * over the caption text in "content", one line per text line.
 */
public class CeaX08Decoder {
    public List<Cue> decode(JSONObject cueContent) throws JSONException {
        List<Cue> cues = new ArrayList<>();
        String content = cueContent.getString("content");
        if (!content.isEmpty()) {
            cues.add(new Cue(Html.fromHtml(content.replace("\n", "<br>"))));
        }
        return cues;
    }
}
