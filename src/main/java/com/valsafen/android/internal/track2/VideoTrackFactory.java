/*
 * Builds or reuses the VideoTrack for one JSON track description. The reference string taken from
 * the wrapper keys a lookup in the track list. A hit is returned directly; only a miss causes a
 * new VideoTrack to be constructed from the fields of the nested "track" object.
 */
package com.valsafen.android.internal.track2;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.quality2.VideoQualityFactory;
import com.valsafen.android.internal.qualitylist.VideoQualityListFactory;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class VideoTrackFactory {
    public static VideoTrack createVideoTrack(
            WebViewScripts webviewScripts,
            AbstractJsEventDispatcher playerEventDispatcher,
            TrackListImpl<MediaTrackBase<VideoQuality>> trackList,
            ExceptionPrintingJSONObject trackWrapper
    ) {
        ExceptionPrintingJSONObject jsonData = new ExceptionPrintingJSONObject(trackWrapper.getJSONObject("track"));
        String ref = LiteDataUtil.extractJsTrackObjectRef(trackWrapper);
        // An existing mirror is returned without applying the incoming JSON, so its cached state
        // is whatever events and internal setters last left there.
        VideoTrack videoTrack = (VideoTrack)trackList.getPreviouslyMirroredObject(ref);

        if (videoTrack == null) {
            // Strict getters read kind, id, uid, language and qualities, while the internal
            // JSONObject's opt methods read enabled (true when missing), label, activeQuality and
            // targetQuality. targetQuality is fetched both as an object and as an array; org.json
            // returns null for the form that does not match, so the factory gets whichever shape
            // was sent.
            videoTrack = new VideoTrack(
                    webviewScripts,
                    ref,
                    playerEventDispatcher,
                    jsonData.getInternalJSONObject().optBoolean("enabled", true),
                    jsonData.getString("kind"),
                    jsonData.getString("id"),
                    jsonData.getInt("uid"),
                    jsonData.getInternalJSONObject().optString("label"),
                    jsonData.getString("language"),
                    VideoQualityFactory.createOptionalQuality(jsonData.getInternalJSONObject().optJSONObject("activeQuality")),
                    VideoQualityListFactory.createQualityList(jsonData.getJSONArray("qualities")),
                    VideoQualityFactory.createOptionalQualities(
                            jsonData.getInternalJSONObject().optJSONObject("targetQuality"),
                            jsonData.getInternalJSONObject().optJSONArray("targetQuality")
                    )
            );
        }
        return videoTrack;
    }
}
