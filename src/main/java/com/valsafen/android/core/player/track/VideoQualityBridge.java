package com.valsafen.android.core.player.track;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface VideoQualityBridge extends QualityBridge {
    int getWidth();

    int getHeight();

    double getFrameRate();

    double getFirstFrame();

    void setEventsListener(EventsListener listener);

    interface EventsListener {
        void onUpdateQualityEvent(VideoQualityBridge quality);
    }
}
