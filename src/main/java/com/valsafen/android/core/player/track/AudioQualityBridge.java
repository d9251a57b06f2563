package com.valsafen.android.core.player.track;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface AudioQualityBridge extends QualityBridge {
    long getMinAudioSamplingRate();

    long getMaxAudioSamplingRate();

    void setEventsListener(EventsListener listener);

    interface EventsListener {
        void onUpdateQualityEvent(AudioQualityBridge quality);
    }
}
