package com.valsafen.android.internal.texttrackrenderer;

/**
 * Renders TextTrack cues onto an output subtitle view
 */
interface TextTrackRenderer {
    /**
     * Ends rendering for the track and releases what the renderer registered.
     */
    void destroy();
    /**
     * Called whenever the track's mode may have changed; implementations read the mode themselves.
     */
    void handleTrackModeChange();
}
