package com.valsafen.android.core.player.track.texttrack;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface TextTrackListBridge {
    int getLength();

    TextTrackBridge getItem(int index);

    void setEventsListener(EventsListener listener);

    interface EventsListener {
        void onAddTrack(TextTrackBridge track);

        void onRemoveTrack(TextTrackBridge track);

        void onTrackListChange(TextTrackBridge track);
    }
}
