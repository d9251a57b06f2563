/*
 * Base quality holding the five shared attributes, with equality defined by uid. Two instances of
 * the same class built from the same JSON therefore compare equal.
 */
package com.valsafen.android.internal.quality2;

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;

public class QualityImpl extends HandlerEventDispatcher<QualityEvent> implements Quality {

    private long bandwidth;
    private String codecs;
    private String id;
    private int uid;
    private String name;

    public QualityImpl(long bandwidth, String codecs, String id, int uid, String name) {
        this.bandwidth = bandwidth;
        this.codecs = codecs;
        this.id = id;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public long getBandwidth() {
        return bandwidth;
    }

    @Override
    public String getCodecs() {
        return codecs;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getUid() {
        return uid;
    }

    /**
     * Two instances are equal only when their runtime classes are the same and their uids match.
     * Name, bandwidth and the other fields are ignored. An AudioQualityImpl never equals a
     * VideoQualityImpl, even when both have the same uid.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o != null && o.getClass() == this.getClass()) {
            QualityImpl other = (QualityImpl)o;
            return other.uid == this.uid;
        } else {
            return false;
        }
    }

    /**
     * Returns uid, which keeps hashCode consistent with equals. Instances of different classes
     * that share a uid get the same hash but still compare unequal.
     */
    @Override
    public int hashCode() {
        return this.uid;
    }

}
