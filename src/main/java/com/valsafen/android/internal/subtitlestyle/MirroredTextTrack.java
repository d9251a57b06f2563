/*
 * Mirrors a text track that lives in a web view player and keeps its Java copy of mode, ready
 * state, cues and active cues current from events the dispatcher delivers. onAddedToList registers
 * processors for CHANGE, CUECHANGE, ADDCUE and REMOVECUE events against this track. The CHANGE and
 * CUECHANGE processors update the attributes and the active cue list, and the ADDCUE and REMOVECUE
 * processors update the full cue list. setMode sends script to the JavaScript track instead of
 * changing the local field; the local mode only changes through setModeInternal. reset removes
 * this track's processors from the dispatcher and resets its cue list.
 */
package com.valsafen.android.internal.subtitlestyle;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.texttrack.TextTrackCueListImpl;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;
import com.valsafen.android.internal.texttrackcue.TextTrackCueFactory;
import com.valsafen.android.internal.track.TrackImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;

public class MirroredTextTrack extends TrackImpl<MirroredTextTrack> implements TextTrack {
  /**
   * The same dispatcher passed to the superclass; it is used here to register and remove this
   * track's processors.
   */
  private final AbstractJsEventDispatcher playerEventDispatcher;
  private final String inBandMetadataTrackDispatchType;
  /**
   * Mutable: mode and readyState are overwritten from CHANGE event data.
   */
  private TextTrackMode mode;
  private TextTrackReadyState readyState;
  private final TextTrackType type;
  private final TextTrackCueListImpl cues;
  private final TextTrackCueListImpl activeCues;
  private final String src;
  private final boolean isForced;

  public MirroredTextTrack(@NonNull WebViewScripts javaScript, String jsRef,
                           @NonNull AbstractJsEventDispatcher jsEventDispatcher,
                           String kind, String id, int uid, String label, String language,
                           String inBandMetadataTrackDispatchType, TextTrackMode mode, TextTrackReadyState readyState,
                           TextTrackType type, TextTrackCueListImpl cues, TextTrackCueListImpl activeCues, String src, boolean isForced) {
    super(javaScript, jsRef, jsEventDispatcher, kind, id, uid, label, language);

    this.playerEventDispatcher = jsEventDispatcher;
    this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
    this.mode = mode;
    this.readyState = readyState;
    this.type = type;
    this.cues = cues;
    this.activeCues = activeCues;
    this.src = src;
    this.isForced = isForced;
  }

  @Override
  public void reset() {
    // Listeners are removed first, so no event can alter the cues while they are reset.
    this.playerEventDispatcher.removeAllEventListeners(this);
    this.getCues().reset();
  }

  @Override
  public MirroredTextTrack self() {
    return this;
  }

  @Override
  public void setMode(@NonNull final TextTrackMode mode) {
    // The local mode field is left unchanged here; only setModeInternal assigns it, which the
    // CHANGE processor calls.
    executeWithRef(new StringBuilder()
            .append("-fill JS track here-")
            .append(".mode = '")
            .append(mode.getMode())
            .append("'")
            .toString());
  }

  @Override
  public String toString() {
    return "TextTrackImpl{" +
            "inBandMetadataTrackDispatchType='" + inBandMetadataTrackDispatchType + '\'' +
            ", mode=" + mode +
            ", readyState=" + readyState +
            ", type=" + type +
            ", cues=" + cues +
            ", activeCues=" + activeCues +
            ", src=" + src +
            ", forced=" + isForced +
            '}' + super.toString();
  }

  public String getInBandMetadataTrackDispatchType() {
    return this.inBandMetadataTrackDispatchType;
  }

  public TextTrackMode getMode() {
    return this.mode;
  }

  public TextTrackReadyState getReadyState() {
    return this.readyState;
  }

  public TextTrackType getType() {
    return this.type;
  }

  public TextTrackCueListImpl getActiveCues() {
    return this.activeCues;
  }

  public TextTrackCueListImpl getCues() {
    return this.cues;
  }

  public String getSource() {
    return this.src;
  }

  public boolean isForced() {
    return this.isForced;
  }

  /**
   * Callable from JavaScript in the web view; it hands the encoded data to the dispatcher under
   * this track's JS reference and the ADDCUE event name.
   */
  @JavascriptInterface
  public void handleAddCueEvent(@NonNull final String encodedDataPack) {
    playerEventDispatcher.handleEvent(getJsRef(), TextTrackEventTypes.ADDCUE.getName(), encodedDataPack);
  }

  /**
   * Each JSON entry becomes a dummy cue that serves only as a key; the active list is replaced by
   * the matching cues from the full list. For example, two entries give two dummies, and updateTo
   * receives whatever getMatchingCues finds for them, while an empty array passes an empty list.
   */
  private void updateActiveCues(ExceptionPrintingJSONArray cues) {
    ArrayList<TextTrackCue> cueList = new ArrayList<>();

    for(int i = 0; i < cues.length(); ++i) {
      cueList.add(TextTrackCueFactory.createTextTrackCueDummy(cues.getJSONObject(i)));
    }

    this.getActiveCues().updateTo(this.getCues().getMatchingCues(cueList));
  }

  @Override
  public void onAddedToList() {
    // CHANGE carries the whole track object, so mode and ready state are applied before the active
    // cues are refreshed from its "activeCues" array.
    this.playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CHANGE, new EventProcessor<ChangeEvent>() {
      public void handle(@NonNull ChangeEvent event, @NonNull ExceptionPrintingJSONObject liteData) {
        ExceptionPrintingJSONObject track = LiteDataUtil.extractJSONObjectFromLiteData(liteData, "track");
        applyModeAndReadyState(track);
        ExceptionPrintingJSONArray activeCueObjectRefIds = new ExceptionPrintingJSONArray(track.getJSONArray("activeCues"));
        updateActiveCues(activeCueObjectRefIds);
      }
    });
    // CUECHANGE carries only the active cue array, so mode and ready state stay as they are.
    this.playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CUECHANGE, new EventProcessor<CueChangeEvent>() {
      public void handle(@NonNull CueChangeEvent event, @NonNull ExceptionPrintingJSONObject liteData) {
        ExceptionPrintingJSONArray activeCueObjectRefIds = LiteDataUtil.extractJSONArrayFromLiteData(liteData, "activeCues");
        updateActiveCues(activeCueObjectRefIds);
      }
    });
    this.playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.ADDCUE, new EventProcessor<AddCueEvent>() {
      public void handle(@NonNull AddCueEvent event, ExceptionPrintingJSONObject liteData) {
        // The cast requires the event's cue to be a BaseTextTrackCue; any other type throws
        // ClassCastException.
        BaseTextTrackCue mirroredCue = (BaseTextTrackCue) event.getCue();
        getCues().addCue(mirroredCue);
      }
    });
    this.playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.REMOVECUE, new EventProcessor<RemoveCueEvent>() {
      public void handle(@NonNull RemoveCueEvent event, ExceptionPrintingJSONObject liteData) {
        // The removed cue is matched through a dummy built from its JSON, and the JavaScript
        // mirroring map entry for its object ref id is then dropped.
        org.json.JSONObject cue = LiteDataUtil.extractJSONObjectFromLiteData(liteData.getInternalJSONObject(), "cue");
        getCues().removeCue(TextTrackCueFactory.createTextTrackCueDummy(cue));
        int objectRefId = liteData.getInt("jsObjectRefId");
        javaScript.execute("valsafenEventProcessors.cueMirroringMap.remove(" + objectRefId + ");");
      }
    });
  }

  private void applyModeAndReadyState(@NonNull final ExceptionPrintingJSONObject track) {
    // A null result from from() leaves the current mode unchanged, and likewise for the ready
    // state below.
    TextTrackMode modeEntry = TextTrackMode.from(track.getString("mode"));
    if (modeEntry != null) {
      this.setModeInternal(modeEntry);
    }

    TextTrackReadyState readyStateEntry = TextTrackReadyState.from(track.getInt("readyState"));
    if (readyStateEntry != null) {
      this.setReadyState(readyStateEntry);
    }

  }

  /**
   * Sets the Java field only, with no script sent to the JavaScript track.
   */
  public void setModeInternal(TextTrackMode mode) {
    this.mode = mode;
  }

  public void setReadyState(TextTrackReadyState readyState) {
    this.readyState = readyState;
  }
}
