/*
 * Renders the cues of the player's text tracks into a CaptionView. Every text track gets the same
 * five cue listeners, and tracks added or removed later are handled through track-list listeners.
 * Entering a cue decodes it into native Cue objects stored by cue uid, while exit, removal,
 * removal of a track or a mode change away from SHOWING drop the stored cues. After any stored-cue
 * change that calls refreshSubtitles, all stored cues are pushed to the view together.
 * textTrackMap links cue uids to tracks so decoding can check the track's mode, kind and type;
 * destroy removes the listeners and clears both maps.
 */
package com.valsafen.android.internal.subtitlestyle;

import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.TrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.cea.CeaX08Decoder;
import com.valsafen.android.internal.cueparsing.CueParseException;
import com.valsafen.android.internal.subtitleview.CaptionView;
import com.valsafen.android.subtitles.Cue;
import com.valsafen.android.subtitles.parsers.Subtitle;
import com.valsafen.android.subtitles.parsers.ttml.TtmlDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleViewController {

  private final String TAG = "SubtitleViewController";

  private final CaptionView subtitleView;
  private final PlayerImpl player;

  /**
   * Maps cue uid to its decoded native cues; a TTML or CEA-608 cue can yield several, and the view
   * shows the union of all lists.
   */
  private final Map<Long, List<Cue>> nativeCuesMap;

  /**
   * Maps cue uid to its owning track and is filled from ADDCUE events and from the cues a track
   * already holds. decodeCue needs this entry to find the track's mode, kind and type.
   */
  private final Map<Long, TextTrack> textTrackMap;

  private final TtmlDecoder ttmlDecoder;
  private final CeaX08Decoder ceaX08Decoder;

  public SubtitleViewController(@NonNull CaptionView subtitleView, @NonNull PlayerImpl player) {
    this.subtitleView = subtitleView;
    this.player = player;
    nativeCuesMap = new HashMap<>();
    textTrackMap = new HashMap<>();
    ttmlDecoder = new TtmlDecoder();
    ceaX08Decoder = new CeaX08Decoder();

    // Tracks already in the list are registered here; later ones arrive through onAddTrack.
    TrackList list = player.getTextTracks();
    for (int i = 0; i < list.length(); i++) {
      registerCueListeners((TextTrack) list.getItem(i));
    }

    this.player.getTextTracks().addEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack);
    this.player.getTextTracks().addEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack);
  }

  public void destroy() {
    TrackList list = player.getTextTracks();
    for (int i = 0; i < list.length(); i++) {
      unregisterCueListeners((TextTrack) list.getItem(i));
    }
    nativeCuesMap.clear();
    textTrackMap.clear();

    this.player.getTextTracks().removeEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack);
    this.player.getTextTracks().removeEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack);
  }

  /**
   * Matches tracks by identity and drops only their decoded cues; the textTrackMap entries stay,
   * so those cues can be decoded again on a later enter.
   */
  private void clearCuesOfTrack(TextTrack track) {
    ArrayList<Long> removeCues = new ArrayList<>();
    for (Map.Entry<Long, TextTrack> entry : textTrackMap.entrySet()) {
      if (entry.getValue() == track) {
        removeCues.add(entry.getKey());
      }
    }
    for (Long cueUid: removeCues) {
      removeCueByUid(cueUid);
    }
  }
  private void unregisterCueListeners(TextTrack track) {
    track.removeEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue);
    track.removeEventListener(TextTrackEventTypes.EXITCUE, onExitCue);
    track.removeEventListener(TextTrackEventTypes.CHANGE, onChange);
    track.removeEventListener(TextTrackEventTypes.ADDCUE, onAddCue);
    track.removeEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue);
  }

  private final EventListener<AddCueEvent> onAddCue = new EventListener<AddCueEvent>() {
    @Override
    public void handleEvent(AddCueEvent event) {
      // A repeated cue uid overwrites the earlier track mapping.
      textTrackMap.put(event.getCue().getUid(), event.getTrack());
    }
  };

  private final EventListener<RemoveCueEvent> onRemoveCue = new EventListener<RemoveCueEvent>() {
    @Override
    public void handleEvent(RemoveCueEvent event) {
      long cueUid = event.getCue().getUid();
      // Removal clears both the track mapping and any decoded cues, unlike exit, which keeps the
      // mapping.
      textTrackMap.remove(cueUid);
      removeCueByUid(cueUid);
    }
  };

  private final EventListener<ChangeEvent> onChange = new EventListener<ChangeEvent>() {
    @Override
    public void handleEvent(ChangeEvent event) {
      // Any mode other than SHOWING clears the view, since only SHOWING tracks are rendered.
      if (event.getTrack().getMode() != TextTrackMode.SHOWING) {
        clearCuesOfTrack(event.getTrack());
      }
    }
  };

  private final EventListener<EnterCueEvent> onEnterCue = new EventListener<EnterCueEvent>() {
    @Override
    public void handleEvent(EnterCueEvent event) {
      // Decoding happens on every enter, replacing any earlier entry for the same uid.
      decodeCue(event.getCue());
    }
  };

  private final EventListener<ExitCueEvent> onExitCue = new EventListener<ExitCueEvent>() {
    @Override
    public void handleEvent(ExitCueEvent event) {
      // The mapping is kept so the cue can be decoded again if it is entered once more.
      removeCueByUid(event.getCue().getUid());
    }
  };

  private final EventListener<AddTrackEvent> onAddTrack = new EventListener<AddTrackEvent>() {
    @Override
    public void handleEvent(AddTrackEvent event) {
      registerCueListeners(event.getTrack());
    }
  };

  private final EventListener<RemoveTrackEvent> onRemoveTrack = new EventListener<RemoveTrackEvent>() {
    @Override
    public void handleEvent(RemoveTrackEvent event) {
      // Listeners go first so no further cue event for this track arrives while its cues are
      // cleared.
      unregisterCueListeners(event.getTrack());
      clearCuesOfTrack(event.getTrack());
    }
  };

  /**
   * The combined list follows HashMap iteration order, not cue timing.
   */
  private void refreshSubtitles() {
    List<Cue> allNativeCues = new ArrayList<>();
    for (List<Cue> cues : nativeCuesMap.values()) {
      allNativeCues.addAll(cues);
    }
    Objects.requireNonNull(subtitleView).setCues(allNativeCues);
  }

  /**
   * Lookup, mode check, kind check, then type-specific decoding; any failed step leaves
   * nativeCuesMap unchanged for this uid.
   */
  private void decodeCue(@NonNull TextTrackCue cue) {
    long cueUid = cue.getUid();

    TextTrack track = textTrackMap.get(cueUid);
    if (track == null) {
      Log.e(TAG, "Could not find text track for cue " + cueUid);
      return;
    }

    if (track.getMode() != TextTrackMode.SHOWING) {
      return;
    }

    String kind = track.getKind();
    // The != works as exclusive or: a kind equal to exactly one of the two types passes, while a
    // "metadata" kind matches neither, gives false != false, and is skipped.
    if (TextTrackKind.SUBTITLES.getType().equals(kind) != TextTrackKind.CAPTIONS.getType().equals(kind))
    {
      try {
        JSONObject jsonObject = cue.getContent();
        if (jsonObject != null) {
          switch (track.getType()) {
            case TTML:
              // The TTML document is read from the "content" field and decoded as a whole.
              byte[] ttmlData = jsonObject.get("content").toString().getBytes();

              Subtitle subtitle =
                      ttmlDecoder.decode(ttmlData, ttmlData.length, true);
              // Keeps the cues the decoded subtitle reports for time zero.
              nativeCuesMap.put(cueUid, subtitle.getCues(0L));
              break;
            case CEA608:
              // The CEA-608 decoder receives the whole cue JSON, not only its content field.
              List<Cue> cueList = ceaX08Decoder.decode(jsonObject);
              nativeCuesMap.put(cueUid, cueList);
              break;
            default:
              // Any other type treats the content as HTML and yields a single styled Cue.
              Cue nativeCue = new Cue(Html.fromHtml(jsonObject.get("content").toString()));
              nativeCuesMap.put(cueUid, new ArrayList<>(Collections.singletonList(nativeCue)));
              break;
          }
        }
      } catch (JSONException | CueParseException e) {
        // Do not add cue
      }
      // The view is refreshed even when content was null or decoding failed, in which case it
      // receives the same cues again.
      refreshSubtitles();
    }
  }

  private void removeCueByUid(long uid) {
    List<Cue> cue = nativeCuesMap.remove(uid);
    // The view is refreshed only when a stored entry was actually removed.
    if (cue != null) {
      refreshSubtitles();
    }
  }

  private void registerCueListeners(TextTrack track) {
    // Cues the track already holds get no ADDCUE event, so they are mapped here.
    for (TextTrackCue cue : track.getCues()) {
      textTrackMap.put(cue.getUid(), track);
    }
    track.addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue);
    track.addEventListener(TextTrackEventTypes.EXITCUE, onExitCue);
    track.addEventListener(TextTrackEventTypes.CHANGE, onChange);
    track.addEventListener(TextTrackEventTypes.ADDCUE, onAddCue);
    track.addEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue);
  }
}
