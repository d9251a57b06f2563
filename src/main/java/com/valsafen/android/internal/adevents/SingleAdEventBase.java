/*
 * Holds the single Ad an ad event refers to and returns it from getAd, while type and date stay in
 * AdEventBase.
 */
package com.valsafen.android.internal.adevents;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

public class SingleAdEventBase<E extends AdEvent<E>> extends AdEventBase<E> implements SingleAdEvent<E> {

    /**
     * Marked nullable, so callers of getAd must handle an event without an ad.
     */
    @Nullable
    private final Ad ad;

    public SingleAdEventBase(EventType<E> type, Date date, @Nullable Ad ad) {
        super(type, date);
        this.ad = ad;
    }

    @Nullable
    @Override
    public Ad getAd() {
        return ad;
    }
}
