/*
 * Builds MirroredTextTrack objects from JSON data that describes a track on the JavaScript side.
 * The static createTextTrack first asks the track list for a mirror under the same JS reference
 * and returns it, so one JavaScript track maps to one Java object. Otherwise it builds the cue and
 * active cue lists and reads the track attributes from the "track" object. Instances bind the
 * script runner, dispatcher and list, so callers pass only the JSON string.
 */
package com.valsafen.android.internal.subtitlestyle;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.texttrack.TextTrackCueFactory;
import com.valsafen.android.internal.texttrack.TextTrackCueListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class TextTrackFactory {
  /**
   * JSON key of the track's integer uid.
   */
  public static final String UID = "uid";

  private final WebViewScripts javaScript;
  private final AbstractJsEventDispatcher playerEventDispatcher;
  private final TrackListImpl<MirroredTextTrack> trackList;

  private TextTrackFactory(@NonNull WebViewScripts javaScript, @NonNull final AbstractJsEventDispatcher playerEventDispatcher,
                           @NonNull final TrackListImpl<MirroredTextTrack> trackList) {
    this.javaScript = javaScript;
    this.playerEventDispatcher = playerEventDispatcher;
    this.trackList = trackList;

  }

  public static MirroredTextTrack createTextTrack(@NonNull WebViewScripts javaScript, @NonNull final AbstractJsEventDispatcher playerEventDispatcher,
                                                  @NonNull final TrackListImpl<MirroredTextTrack> trackList, @NonNull final ExceptionPrintingJSONObject liteData) {
    final ExceptionPrintingJSONObject trackJsonData = new ExceptionPrintingJSONObject(liteData.getJSONObject("track"));
    @NonNull final String trackRefId = LiteDataUtil.extractJsTrackObjectRef(liteData);

    // A newly built mirror is returned but not added to trackList by this method.
    MirroredTextTrack alreadyMirrored = trackList.getPreviouslyMirroredObject(trackRefId);

    if (alreadyMirrored == null) {
      final TextTrackType type = TextTrackType.from(trackJsonData.getString("type"));
      // The cue list is built from the ref id mapping array and the track's cue array; opt calls
      // give null when either is missing.
      final TextTrackCueListImpl cues =
              TextTrackCueFactory.createTextTrackCues(liteData.getInternalJSONObject().optJSONArray("cueObjectRefIdMappings"), trackJsonData.getInternalJSONObject().optJSONArray("cues"), playerEventDispatcher, trackRefId, type);

      // kind, id, uid, label, mode and readyState are read with get calls, while language,
      // dispatch type, src and forced use opt calls on the wrapped object.
      alreadyMirrored = new MirroredTextTrack(
              javaScript, trackRefId, playerEventDispatcher, trackJsonData.getString("kind"),
              trackJsonData.getString("id"), trackJsonData.getInt(UID), trackJsonData.getString("label"),
              trackJsonData.getInternalJSONObject().optString("language"),
              trackJsonData.getInternalJSONObject().optString("inBandMetadataTrackDispatchType"),
              TextTrackMode.from(trackJsonData.getString("mode")),
              TextTrackReadyState.from(trackJsonData.getInt("readyState")),
              type, cues, TextTrackCueFactory.createActiveTextTrackCues(trackJsonData.getInternalJSONObject().optJSONArray("activeCues"), cues),
              trackJsonData.getInternalJSONObject().optString("src"),
              trackJsonData.getInternalJSONObject().optBoolean("forced")
      );
    }

    return alreadyMirrored;
  }

  public MirroredTextTrack createTextTrack(String liteData) {
    return createTextTrack(this.javaScript, this.playerEventDispatcher, this.trackList, new ExceptionPrintingJSONObject(liteData));
  }

  /**
   * Each call returns a new factory; the instances keep no state beyond the three references.
   */
  public static TextTrackFactory getInstance(@NonNull WebViewScripts javaScript, @NonNull final AbstractJsEventDispatcher playerEventDispatcher,
                                             @NonNull final TrackListImpl<MirroredTextTrack> trackList) {
    return new TextTrackFactory(javaScript, playerEventDispatcher, trackList);
  }
}
