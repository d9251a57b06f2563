/*
 * Implements Omid by passing each friendly-obstruction call on to every registered OmidListener,
 * in registration order; the adapter keeps no obstructions of its own. transformObstructionPurpose
 * separately maps the SDK's purpose enum onto the IMA library's FriendlyObstructionPurpose.
 */
package com.valsafen.android.internal.imaomid;

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.ads.OmidFriendlyObstruction;
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose;
import com.valsafen.android.internal.omid.OmidListener;

import java.util.ArrayList;
import java.util.Iterator;

public class OmidAdapter implements Omid {
    /**
     * A plain ArrayList: a listener added twice is notified twice, and no synchronization is
     * applied.
     */
    private ArrayList<OmidListener> listeners = new ArrayList<>();

    /**
     * Any purpose other than the three listed maps to OTHER; a null argument makes the switch
     * throw NullPointerException.
     */
    public static FriendlyObstructionPurpose transformObstructionPurpose(OmidFriendlyObstructionPurpose omidFriendlyObstructionPurpose) {
        switch (omidFriendlyObstructionPurpose) {
            case VIDEO_CONTROLS:
                return FriendlyObstructionPurpose.VIDEO_CONTROLS;
            case CLOSE_AD:
                return FriendlyObstructionPurpose.CLOSE_AD;
            case NOT_VISIBLE:
                return FriendlyObstructionPurpose.NOT_VISIBLE;
            default:
                return FriendlyObstructionPurpose.OTHER;
        }
    }

    @Override
    public void addFriendlyObstruction(OmidFriendlyObstruction omidFriendlyObstruction) {
        // With no listeners the call does nothing; adding or removing a listener from inside a
        // callback would make this iterator throw ConcurrentModificationException.
        Iterator<OmidListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onFriendlyObstructionAdded(omidFriendlyObstruction);
        }
    }

    @Override
    public void removeAllFriendlyObstructions() {
        Iterator<OmidListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onFriendlyObstructionsRemoved();
        }
    }

    public void addListener(OmidListener omidListener) {
        this.listeners.add(omidListener);
    }

    public void removeListener(OmidListener omidListener) {
        // ArrayList.remove drops only the first occurrence, so a listener added twice stays
        // registered once.
        this.listeners.remove(omidListener);
    }
}
