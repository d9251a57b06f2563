/*
 * Base for qualities that dispatch update events to listeners, holding the five shared attributes
 * as final fields. Unlike QualityImpl, it keeps the default identity equals and hashCode. Its
 * constructor also takes id first, not bandwidth.
 */
package com.valsafen.android.internal.quality2;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;

public abstract class AbstractQuality extends HandlerEventDispatcher<QualityEvent> implements Quality {

    private final long bandwidth;
    private final String codecs;
    private final String id;
    private final int uid;
    private final String name;

    public AbstractQuality(String id, int uid, String name, long bandwidth, String codecs) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.bandwidth = bandwidth;
        this.codecs = codecs;
    }


    @Override
    public long getBandwidth() {
        return bandwidth;
    }

    /**
     * codecs and name can be null here, since the constructor stores them without checks.
     */
    @Nullable
    @Override
    public String getCodecs() {
        return codecs;
    }

    @Override
    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getUid() {
        return uid;
    }
}
