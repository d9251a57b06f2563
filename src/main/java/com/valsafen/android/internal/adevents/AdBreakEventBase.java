/*
 * Holds the AdBreak shared by the ad-break events and exposes it through getAdBreak, on top of the
 * type and date kept by AdEventBase.
 */
package com.valsafen.android.internal.adevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBreakEvent;

import java.util.Date;

public class AdBreakEventBase<E extends AdBreakEvent<E>> extends AdEventBase<E> implements AdBreakEvent<E> {

    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    private final AdBreak adBreak;

    public AdBreakEventBase(EventType<E> type, Date date, @NonNull AdBreak adBreak) {
        super(type, date);
        this.adBreak = adBreak;
    }

    @NonNull
    @Override
    public AdBreak getAdBreak() {
        return adBreak;
    }
}
