/*
 * Holds TextTrack objects and announces each change as an event. Adding or removing a track runs
 * the base class step first and then dispatches the matching add or remove event, while
 * trackListChange only dispatches a change event and leaves the held tracks as they are.
 */
package com.valsafen.android.internal.texttracklist;

import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.internal.texttrackevent2.AddTrackEventImpl;
import com.valsafen.android.internal.texttrackevent2.RemoveTrackEventImpl;
import com.valsafen.android.internal.texttrackevent2.TrackListChangeEventImpl;
import com.valsafen.android.internal.track.TrackListBase;

public class ObservableTextTrackList extends TrackListBase<TextTrack> implements TextTrackList {

    @Override
    public void addTrack(TextTrack track) {
        super.addTrack(track);
        dispatchEvent(AddTrackEventImpl.create(track));
    }

    @Override
    public void removeTrack(TextTrack track) {
        super.removeTrack(track);
        dispatchEvent(RemoveTrackEventImpl.create(track));
    }

    public void trackListChange(TextTrack track) {
        dispatchEvent(TrackListChangeEventImpl.create(track));
    }
}
