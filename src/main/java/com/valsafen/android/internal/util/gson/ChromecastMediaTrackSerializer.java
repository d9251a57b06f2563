/*
 * Writes a Cast MediaTrack as a JSON object. trackId is always present. type and subtype appear
 * only for the constants listed, so any other value leaves the key out. Text fields are skipped
 * when null, and language is also skipped when empty. customData is carried over as parsed JSON.
 * For example, an audio track with language "" and no custom data yields only trackId and type
 * AUDIO.
 */
package com.valsafen.android.internal.util.gson;

import android.text.TextUtils;

import com.google.android.gms.cast.MediaTrack;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.internal.json.JsonObjectNode;

import java.lang.reflect.Type;

public class ChromecastMediaTrackSerializer implements JsonSerializer<MediaTrack> {

    private static Gson gson = new Gson();

    @Override
    public JsonElement serialize(MediaTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObjectNode jsonObject = new JsonObjectNode();
        // Written first and unconditionally, so every output has a trackId.
        jsonObject.addNumber("trackId", src.getId());
        // No default branch: an unlisted track type adds no type key.
        switch (src.getType()) {
            case MediaTrack.TYPE_TEXT:
                jsonObject.addString("type", "TEXT");
                break;
            case MediaTrack.TYPE_AUDIO:
                jsonObject.addString("type", "AUDIO");
                break;
            case MediaTrack.TYPE_VIDEO:
                jsonObject.addString("type", "VIDEO");
                break;
        }
        if (src.getContentId() != null) {
            jsonObject.addString("trackContentId", src.getContentId());
        }
        if (src.getContentType() != null) {
            jsonObject.addString("trackContentType", src.getContentType());
        }
        if (src.getName() != null) {
            jsonObject.addString("name", src.getName());
        }
        // TextUtils.isEmpty treats null and "" alike, unlike the plain null checks above.
        if (!TextUtils.isEmpty(src.getLanguage())) {
            jsonObject.addString("language", src.getLanguage());
        }
        // As with type, an unlisted subtype leaves the key out.
        switch (src.getSubtype()) {
            case MediaTrack.SUBTYPE_SUBTITLES:
                jsonObject.addString("subtype", "SUBTITLES");
                break;
            case MediaTrack.SUBTYPE_CAPTIONS:
                jsonObject.addString("subtype", "CAPTIONS");
                break;
            case MediaTrack.SUBTYPE_DESCRIPTIONS:
                jsonObject.addString("subtype", "DESCRIPTIONS");
                break;
            case MediaTrack.SUBTYPE_CHAPTERS:
                jsonObject.addString("subtype", "CHAPTERS");
                break;
            case MediaTrack.SUBTYPE_METADATA:
                jsonObject.addString("subtype", "METADATA");
                break;
        }
        if (src.getCustomData() != null) {
	        // Turns the custom data into its text form and parses that into a Gson tree, so it
	        // nests as real JSON rather than as a quoted string.
	        final String customData = String.valueOf(src.getCustomData());
	        final JsonElement customElement = gson.fromJson(customData, JsonElement.class);
            jsonObject.add("customData", customElement);
        }
        return jsonObject;
    }
}
