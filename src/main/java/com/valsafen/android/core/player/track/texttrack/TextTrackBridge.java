package com.valsafen.android.core.player.track.texttrack;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.

import java.util.List;

public interface TextTrackBridge {
    String getId();

    int getUid();

    String getLabel();

    String getLanguage();

    String getKind();

    String getInBandMetadataTrackDispatchType();

    int getReadyState();

    String getType();

    List<TextTrackCueBridge> getCues();

    List<TextTrackCueBridge> getActiveCues();

    String getSource();

    boolean isForced();

    String getMode();

    void setMode(String mode);

    void setEventsListener(EventsListener listener);

    interface EventsListener {
        void onAddCue(TextTrackCueBridge cue);

        void onChange();

        void onCueChange();

        void onEnterCue(TextTrackCueBridge cue);

        void onExitCue(TextTrackCueBridge cue);

        void onRemoveCue(TextTrackCueBridge cue);
    }
}
