package com.valsafen.android.core.player.track;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface MediaTrackListBridge {
    int getLength();

    MediaTrackBridge getItem(int index);

    void setEventsListener(EventsListener listener);

    interface EventsListener {
        void onAddTrack(MediaTrackBridge track);

        void onRemoveTrack(MediaTrackBridge track);

        void onTrackListChange(MediaTrackBridge track);
    }
}
