/*
 * Turns ID3 cues on metadata text tracks into Yospace TimedMetadata events. registerListeners
 * watches the text track list. When a metadata track is added, an ENTERCUE processor is attached
 * to it, and each entering cue flows through handleCue, mapCuesById and emitMetadata to
 * metadataSource.notify. Cues that share a start time are grouped by ad id type, so one event is
 * emitted per group. The other cues of an emitted group are kept in markedCues, so their own enter
 * events are skipped once. reset clears those marks and detaches the list listeners.
 */
package com.valsafen.android.internal.yospace2;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.util.SimpleList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.parsing.CueParseException;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.texttracklist.InternalTextTrackList;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.yospace.AdIdentifier;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Id3MetadataHandler {

  /**
   * Processor attached to the most recently added metadata track; a later ADDTRACK overwrites it,
   * and REMOVETRACK detaches whatever this field holds at that moment.
   */
  private EventProcessor<EnterCueEvent> enterCueEventProcessor;

  /**
   * Cues already covered by an emitted group; it is a list, so a cue marked twice needs two enter
   * events before it is processed again.
   */
  private List<TextTrackCue> markedCues = new ArrayList<>();

  private final InternalTextTrackList textTrackList;

  private final EventSourceImpl<TimedMetadata> metadataSource;

  @Nullable
  private EventProcessor<AddTrackEvent> addTrackEventEventProcessor = new EventProcessor<AddTrackEvent>() {
    @Override
    public void handle(AddTrackEvent addTrackEvent, @Nullable ExceptionPrintingJSONObject exceptionPrintingJSONObject) {
      if (
          addTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType()) &&
              addTrackEvent.getTrack() != null
      ) {
        // The cast requires metadata tracks in this list to be MirroredTextTrack instances, which
        // expose getPlayerEventDispatcher.
        final MirroredTextTrack track = (MirroredTextTrack) addTrackEvent.getTrack();
        enterCueEventProcessor =
            new TrackCueProcessor(track) {
              @Override
              public void handle(
                  EnterCueEvent event,
                  @Nullable ExceptionPrintingJSONObject exceptionPrintingJSONObject
              ) {
                // Each cue entering on this track is routed through the mark check in handleCue.
                dispatchCue(track, event.getCue());
              }
            };
        track.getPlayerEventDispatcher().addEventProcessor(track, TextTrackEventTypes.ENTERCUE, enterCueEventProcessor);
      }
    }
  };

  private EventProcessor<RemoveTrackEvent> removeTrackEventEventProcessor = new EventProcessor<RemoveTrackEvent>() {
    @Override
    public void handle(RemoveTrackEvent removeTrackEvent, @Nullable ExceptionPrintingJSONObject exceptionPrintingJSONObject) {
      if (
          removeTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType()) &&
              removeTrackEvent.getTrack() != null
      ) {
        final MirroredTextTrack metadataTrack = (MirroredTextTrack) removeTrackEvent.getTrack();
        if (enterCueEventProcessor != null) {
          metadataTrack
              .getPlayerEventDispatcher()
              .removeEventProcessor(
                  metadataTrack,
                  TextTrackEventTypes.ENTERCUE,
                  (EventProcessor<EnterCueEvent>) enterCueEventProcessor
              );
        }
      }
    }
  };

  /**
   * Listeners are not attached here; registerListeners must be called before tracks are added for
   * cues to be seen.
   */
  public Id3MetadataHandler(InternalTextTrackList internalTextTrackList, EventSourceImpl<TimedMetadata> metadataSource) {
    this.textTrackList = internalTextTrackList;
    this.metadataSource = metadataSource;
  }

  private void unregisterListeners() {
    textTrackList
        .getPlayerEventDispatcher()
        .removeEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
    textTrackList
        .getPlayerEventDispatcher()
        .removeEventProcessor(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
  }

  /**
   * Starting at the cue whose id equals the triggering cue's id, collects that cue and the later
   * cues whose start time lies within 0.0001 of it and whose content parses, keyed by ad id type.
   * A later duplicate key overwrites the earlier entry. Returns an empty map on null input or when
   * the trigger is not found in the track.
   */
  public Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> mapCuesById(TextTrackCue vodEventingCue, TextTrack textTrack) {
    Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> cuesMap = new HashMap<>();

    if (vodEventingCue == null || textTrack == null || textTrack.getCues() == null) {
      return cuesMap;
    }

    double startTime = vodEventingCue.getStartTime();
    final SimpleList<TextTrackCue> cuesList = textTrack.getCues();
    boolean seenVodEventingCue = false;
    AdIdentifier vodEventingIdentifier = parseCueContent(vodEventingCue);
    for (int i = 0; i < cuesList.length(); i++) {
      if (seenVodEventingCue) {
        AdIdentifier id = parseCueContent(cuesList.getItem(i));
        TextTrackCue cue = cuesList.getItem(i);
        // Example: a trigger YMID at 10.0 followed by YSEQ, YTYP and YDUR at 10.0 gives four
        // entries; a YSEQ at 12.0 is skipped without ending the loop.
        if (Math.abs(cue.getStartTime() - startTime) < 0.0001 && id != null) {
          // Another cue with the trigger's id type ends the scan, so the trigger's entry is never
          // replaced.
          if (vodEventingIdentifier != null && vodEventingIdentifier.getId() == id.getId()) {
            break;
          }
          cuesMap.put(id.getId(), new Pair<>(id, cue));
        }
      } else if (cuesList.getItem(i).getId().equals(vodEventingCue.getId())) {
        if (vodEventingIdentifier != null) {
          cuesMap.put(vodEventingIdentifier.getId(), new Pair<>(vodEventingIdentifier, cuesList.getItem(i)));
        }
        seenVodEventingCue = true;
      }
    }
    return cuesMap;
  }

  private void dispatchCue(TextTrack track, TextTrackCue cue) {
    handleCue(track, cue);
  }

  private void markCue(TextTrackCue cue) {
    if (cue != null) {
      markedCues.add(cue);
    }
  }

  /**
   * A marked cue was already emitted within an earlier group, so its enter event only removes one
   * mark instead of emitting again.
   */
  private void handleCue(TextTrack track, TextTrackCue cue) {
    if (!isMarked(cue)) {
      processCue(cue, track);
    } else {
      unmarkCue(cue);
    }
  }

  private void processCue(TextTrackCue cue, TextTrack track) {
    Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> cuesMap = mapCuesById(cue, track);
    emitMetadata(cuesMap);
    // The triggering cue's enter event has already arrived, so it keeps no mark.
    unmarkCue(cue);
  }

  private void markCues(Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> map) {
    for (Map.Entry<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> entry : map.entrySet()) {
      markCue(entry.getValue().second);
    }
  }

  /**
   * Reads the "content" field of the cue's JSON content and maps it onto AdIdentifier with Gson;
   * null content, a CueParseException or a JSONException gives null.
   */
  private AdIdentifier parseCueContent(TextTrackCue cue) {
    if (cue.getContent() != null) {
      try {
        AdIdentifier ad = new Gson().fromJson(cue.getContent().get("content").toString(), AdIdentifier.class);
        return ad;
      } catch (CueParseException | JSONException e) {
      }
    }
    return null;
  }

  @Nullable
  private AdIdentifier findCueByKey(AdIdentifier.AdIdType keyId, Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> cuesById) {
    Pair<AdIdentifier, TextTrackCue> pair = cuesById.get(keyId);
    return pair != null ? pair.first : null;
  }

  /**
   * The four tags YMID, YSEQ, YTYP and YDUR together take precedence; YPRG alone is used only when
   * any of them is missing, with 0f as its second argument.
   */
  private void emitMetadata(Map<AdIdentifier.AdIdType, Pair<AdIdentifier, TextTrackCue>> cuesById) {
    AdIdentifier YMID = findCueByKey(AdIdentifier.AdIdType.YMID, cuesById);
    AdIdentifier YSEQ = findCueByKey(AdIdentifier.AdIdType.YSEQ, cuesById);
    AdIdentifier YTYP = findCueByKey(AdIdentifier.AdIdType.YTYP, cuesById);
    AdIdentifier YDUR = findCueByKey(AdIdentifier.AdIdType.YDUR, cuesById);
    AdIdentifier YPRG = findCueByKey(AdIdentifier.AdIdType.YPRG, cuesById);
    TimedMetadata timedMetadata = null;
    if (
        YMID != null &&
            YSEQ != null &&
            YTYP != null &&
            YDUR != null
    ) {
      timedMetadata =
          TimedMetadata.createFromId3Tags(
              YMID.getText(),
              YSEQ.getText(),
              YTYP.getText(),
              YDUR.getText()
          );
    } else if (YPRG != null) {
      timedMetadata = TimedMetadata.createFromId3Tags(YPRG.getText(), 0f);
    }

    // Cues are marked only when an event was built, so an incomplete group leaves later cues free
    // to trigger their own lookup.
    if (timedMetadata != null) {
      metadataSource.notify(timedMetadata);
      markCues(cuesById);
    }
  }

  /**
   * Adds the ADDTRACK and REMOVETRACK processors to the text track list's dispatcher;
   * unregisterListeners removes the same two instances.
   */
  public void registerListeners() {
    textTrackList
        .getPlayerEventDispatcher()
        .addEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
    textTrackList
        .getPlayerEventDispatcher()
        .addEventProcessor(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
  }

  private boolean isMarked(TextTrackCue cue) {
    return cue != null && markedCues.contains(cue);
  }

  /**
   * Drops all marks, then detaches the list listeners; a processor already attached to a metadata
   * track is not removed here.
   */
  public void reset() {
    markedCues.clear();
    unregisterListeners();
  }

  private void unmarkCue(TextTrackCue cue) {
    if (cue != null) {
      markedCues.remove(cue);
    }
  }

  /**
   * Base for the ENTERCUE processor that keeps the track it was created for; subclasses supply
   * handle.
   */
  public abstract class TrackCueProcessor implements EventProcessor<EnterCueEvent> {

    public TrackCueProcessor(final TextTrack track) {
      this.track = track;
    }

    public final TextTrack track;
  }
}
