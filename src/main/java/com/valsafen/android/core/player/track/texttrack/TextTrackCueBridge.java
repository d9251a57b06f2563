/*
 * Read-only view of one text-track cue: its ids, start and end time, content and type, plus a
 * listener told when the cue is entered, updated or exited.
 */
package com.valsafen.android.core.player.track.texttrack;

public interface TextTrackCueBridge {

    long getUid();

    String getId();

    double getStartTime();

    double getEndTime();

    String getContent();

    String getTrackType();

    void setEventsListener(EventsListener bridgeEventsListener);

    interface EventsListener {

        void onEnterEvent(TextTrackCueBridge cue);

        void onUpdateEvent(TextTrackCueBridge cue);

        void onExitEvent(TextTrackCueBridge cue);
    }
}
