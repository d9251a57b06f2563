/*
 * Wraps one TextTrackCueBridge as a TextTrackCueEventSource built once from the bridge's id, uid,
 * start and end times and content. It then listens on the bridge so that the bridge's enter, exit
 * and update events call enter, exit and update on that cue.
 */
package com.valsafen.android.internal.texttrackbridge;

import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge;
import com.valsafen.android.internal.texttrackcue.TextTrackCueEventSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts a text track cue bridge to a Java text track cue
 */
class TextTrackCueBridgeAdapter implements TextTrackCueBridge.EventsListener {
    private final TextTrackCueBridge textTrackCueBridge;
    private final TextTrackCueEventSource textTrackCue;

    public TextTrackCueBridgeAdapter(TextTrackCueBridge textTrackCueBridge) {
        this.textTrackCueBridge = textTrackCueBridge;
        textTrackCue = createTextTrackCue(textTrackCueBridge);
        // The listener is set only after textTrackCue is assigned, so event callbacks never see a
        // null cue.
        textTrackCueBridge.setEventsListener(this);
    }

    public TextTrackCueEventSource getTextTrackCue() {
        return textTrackCue;
    }

    private TextTrackCueEventSource createTextTrackCue(TextTrackCueBridge textTrackCueBridge) {
        // Starts as null so the cue is still created when parsing fails. In that case the cue
        // simply carries no parsed content instead of the constructor failing.
        JSONObject content = null;
        try {
            content = new JSONObject(textTrackCueBridge.getContent());
        } catch (JSONException ignored) {
            // content stays null when it is not a JSON object
        }
        return new TextTrackCueEventSource(
                textTrackCueBridge.getId(),
                textTrackCueBridge.getUid(),
                textTrackCueBridge.getStartTime(),
                textTrackCueBridge.getEndTime(),
                content);
    }

    @Override
    public void onEnterEvent(TextTrackCueBridge textTrackCueBridge) {
        textTrackCue.enter();
    }

    @Override
    public void onExitEvent(TextTrackCueBridge textTrackCueBridge) {
        textTrackCue.exit();
    }

    @Override
    public void onUpdateEvent(TextTrackCueBridge textTrackCueBridge) {
        textTrackCue.update();
    }
}
