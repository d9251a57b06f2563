package com.valsafen.android.internal.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.cues.TextTrackCueImpl;
import com.valsafen.android.internal.player.Resettable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the given list without copying it. addCue, removeCue and updateTo write into the caller's
 * list, so that list must be mutable.
 */
public class TextTrackCueListImpl implements TextTrackCueList, Resettable {

    private List<TextTrackCueImpl> textTrackCueList;

    public TextTrackCueListImpl(List<TextTrackCueImpl> cues) {
        textTrackCueList = cues;
    }

    /**
     * Returns cues of this list contained in activeTextTrackCues, in this list's order.
     */
    public List<TextTrackCueImpl> getMatchingCues(List<TextTrackCue> activeTextTrackCues) {
        List<TextTrackCueImpl> cuesNowActive = new ArrayList<>();
        for (TextTrackCueImpl cue : textTrackCueList) {
            if (activeTextTrackCues.contains(cue)) {
                cuesNowActive.add(cue);
            }
        }
        return cuesNowActive;
    }

    public void removeCue(TextTrackCue cue) {
        final int index = textTrackCueList.indexOf(cue);
        try {
            // The removed cue is reset as well.
            textTrackCueList.remove(index).reset();
        } catch (ArrayIndexOutOfBoundsException e) {
            //no big deal
        }
    }

    @Override
    public void reset() {
        // Resets every cue but keeps it in the list.
        for (TextTrackCueImpl cue : textTrackCueList) {
            cue.reset();
        }
    }

    @Override
    public String toString() {
        return "TextTrackCueListImpl{" +
                "textTrackCueList=" + textTrackCueList +
                '}';
    }

    public void updateTo(List<TextTrackCueImpl> cues) {
        // cues must not be this list's own backing list, because it is cleared before addAll.
        textTrackCueList.clear();
        textTrackCueList.addAll(cues);
    }

    @Override
    public TextTrackCueImpl getItem(int index) {
        return textTrackCueList.get(index);
    }

    public void addCue(TextTrackCueImpl cue) {
        textTrackCueList.add(cue);
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        // Iterates a copy, so changes made during iteration do not affect the loop.
        return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }
}
