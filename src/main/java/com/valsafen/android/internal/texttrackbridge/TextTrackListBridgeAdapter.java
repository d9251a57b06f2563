/*
 * Mirrors a TextTrackListBridge into a supplied ObservableTextTrackList. The constructor wraps
 * each bridge item in index order and adds it to the list, then registers for list events. Added
 * tracks are wrapped the same way. Removals and change notices are resolved by uid against the
 * tracks already in the Java list.
 */
package com.valsafen.android.internal.texttrackbridge;

import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.core.player.track.texttrack.TextTrackBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackListBridge;
import com.valsafen.android.internal.player.track.texttrack.UnifiedTextTrack;
import com.valsafen.android.internal.texttracklist.ObservableTextTrackList;

/**
 * Adapts a text track list bridge to a Java text track list
 */
public class TextTrackListBridgeAdapter implements TextTrackListBridge.EventsListener {
    private final TextTrackListBridge textTrackListBridge;
    private final ObservableTextTrackList textTrackList;

    public TextTrackListBridgeAdapter(TextTrackListBridge textTrackListBridge, ObservableTextTrackList textTrackList) {
        this.textTrackListBridge = textTrackListBridge;
        this.textTrackList = textTrackList;
        // The length is read again on every pass and each item is fetched by index.
        for (int i = 0; i < textTrackListBridge.getLength(); ++i) {
            TextTrackBridge textTrackBridge = textTrackListBridge.getItem(i);
            this.textTrackList.addTrack(new TextTrackBridgeAdapter(textTrackBridge).getTextTrack());
        }
        // Registration comes after the initial fill, so list events are handled only once the
        // existing tracks are already present.
        this.textTrackListBridge.setEventsListener(this);
    }

    /**
     * Returns the first track in the Java list with the given uid, or null if none matches.
     * onRemoveTrack and onTrackListChange hand that null to the list unchanged.
     */
    private TextTrack findTrackByUid(int uid) {
        for (TextTrack trk : textTrackList) {
            if (uid == trk.getUid()) {
                return trk;
            }
        }
        return null;
    }

    @Override
    public void onAddTrack(TextTrackBridge textTrackBridge) {
        // A removed and re-added bridge track gets a fresh adapter and a new UnifiedTextTrack.
        UnifiedTextTrack track = new TextTrackBridgeAdapter(textTrackBridge).getTextTrack();
        textTrackList.addTrack(track);
    }

    @Override
    public void onRemoveTrack(TextTrackBridge textTrackBridge) {
        TextTrack track = findTrackByUid(textTrackBridge.getUid());
        textTrackList.removeTrack(track);
    }

    @Override
    public void onTrackListChange(TextTrackBridge bridge) {
        TextTrack track = findTrackByUid(bridge.getUid());
        textTrackList.trackListChange(track);
    }

    public ObservableTextTrackList getTextTrackList() {
        return textTrackList;
    }
}
