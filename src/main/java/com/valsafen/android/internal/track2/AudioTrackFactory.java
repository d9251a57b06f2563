/*
 * Turns the JSON description of an audio track into an AudioTrack2, reusing an existing mirror
 * when one is already known. The reference string extracted from the wrapper is the key. The track
 * list is looked up by that key first, and only on a miss is a new object built from the nested
 * "track" JSON object.
 */
package com.valsafen.android.internal.track2;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.quality2.AudioQualityFactory;
import com.valsafen.android.internal.qualitylist.AudioQualityListFactory;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class AudioTrackFactory {

    public static AudioTrack2 createAudioTrack(
            WebViewScripts webviewScripts,
            AbstractJsEventDispatcher playerEventDispatcher,
            TrackListImpl<MediaTrackBase<AudioQuality>> trackList,
            ExceptionPrintingJSONObject trackWrapper
    ) {
        ExceptionPrintingJSONObject jsonData = new ExceptionPrintingJSONObject(trackWrapper.getJSONObject("track"));
        String ref = LiteDataUtil.extractJsTrackObjectRef(trackWrapper);
        // A track found here is returned as it is; its fields are not refreshed from the new JSON,
        // so later changes must arrive through events or the internal setters.
        AudioTrack2 audioTrack = (AudioTrack2)trackList.getPreviouslyMirroredObject(ref);

        if (audioTrack == null) {
            // kind, id, uid, language and qualities are read with the strict getters, while
            // enabled (defaulting to true), label, activeQuality and targetQuality go through the
            // internal JSONObject's opt methods and may be absent. targetQuality is looked up both
            // as an object and as an array. The org.json opt methods return null for the form that
            // does not match, so the quality factory receives whichever form the data used.
            audioTrack = new AudioTrack2(
                    webviewScripts,
                    ref,
                    playerEventDispatcher,
                    jsonData.getInternalJSONObject().optBoolean("enabled", true),
                    jsonData.getString("kind"),
                    jsonData.getString("id"),
                    jsonData.getInt("uid"),
                    jsonData.getInternalJSONObject().optString("label"),
                    jsonData.getString("language"),
                    AudioQualityFactory.createOptionalQuality(jsonData.getInternalJSONObject().optJSONObject("activeQuality")),
                    AudioQualityListFactory.createQualityList(jsonData.getJSONArray("qualities")),
                    AudioQualityFactory.createOptionalQualities(
                            jsonData.getInternalJSONObject().optJSONObject("targetQuality"),
                            jsonData.getInternalJSONObject().optJSONArray("targetQuality")
                    )
            );
        }
        return audioTrack;
    }
}
