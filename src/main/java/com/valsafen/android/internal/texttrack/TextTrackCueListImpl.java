/*
 * Holds a track's cues. It can find the subset that is active, add and remove single cues, replace
 * the whole contents, and reset every cue. The list passed in is kept and changed in place, not
 * copied.
 */
package com.valsafen.android.internal.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;
import com.valsafen.android.internal.player.Resettable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackCueListImpl implements TextTrackCueList, Resettable {

    private List<BaseTextTrackCue> textTrackCueList;

    public TextTrackCueListImpl(List<BaseTextTrackCue> cues) {
        textTrackCueList = cues;
    }

    public List<BaseTextTrackCue> getMatchingCues(List<TextTrackCue> activeTextTrackCues) {
        List<BaseTextTrackCue> cuesNowActive = new ArrayList<>();
        for (BaseTextTrackCue cue : textTrackCueList) {
            // Compares the stored cue's equals against each active cue, so the cost is the product
            // of the two list sizes.
            if (activeTextTrackCues.contains(cue)) {
                cuesNowActive.add(cue);
            }
        }
        return cuesNowActive;
    }

    public void removeCue(TextTrackCue cue) {
        // indexOf gives -1 for an absent cue, and remove(-1) throws IndexOutOfBoundsException, so
        // a missing cue is silently ignored. A cue that is found is reset after removal.
        final int index = textTrackCueList.indexOf(cue);
        try {
            textTrackCueList.remove(index).reset();
        } catch (IndexOutOfBoundsException e) {
            //no big deal
        }
    }

    @Override
    public void reset() {
        for (BaseTextTrackCue cue : textTrackCueList) {
            cue.reset();
        }
    }

    @Override
    public String toString() {
        return "TextTrackCueListImpl{" +
                "textTrackCueList=" + textTrackCueList +
                '}';
    }

    public void updateTo(List<BaseTextTrackCue> cues) {
        // Replaces the contents in place, so the list given to the constructor must be mutable.
        textTrackCueList.clear();
        textTrackCueList.addAll(cues);
    }

    @Override
    public BaseTextTrackCue getItem(int index) {
        return textTrackCueList.get(index);
    }

    public void addCue(BaseTextTrackCue cue) {
        textTrackCueList.add(cue);
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }
}
