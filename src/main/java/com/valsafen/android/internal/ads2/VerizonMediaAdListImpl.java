/*
 * Holds the ads of one ad break and keeps that list in step with removal notices from JavaScript.
 * A "removead" callback reaches handleRemoveAd, which wraps the raw JSON in a REMOVE_AD event and
 * sends it through the shared dispatcher. The processor registered in the constructor then deletes
 * the ad named by the event from the backing list, matching by equality. Iteration works on a
 * snapshot, while getItem and length read the live list.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.dispatcher.EventTypeImpl;
import com.valsafen.android.internal.dispatcher.PlayerEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.stringformat.StringConcat;
import com.valsafen.android.internal.strings.StringBuilders;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmediaevents.VerizonMediaAdListEventImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VerizonMediaAdListImpl implements VerizonMediaAdList, InternalEventDispatcher<VerizonMediaAdListEvent> {

    private PlayerEventDispatcher playerEventDispatcher;

    /**
     * Used only to build the JavaScript reference of this list.
     */
    private int adBreakUid;

    /**
     * The caller's list itself, not a copy; the removal processor mutates it in place.
     */
    private List<VerizonMediaAdImpl> ads;

    public VerizonMediaAdListImpl(PlayerEventDispatcher playerEventDispatcher, int adBreakUid, List<VerizonMediaAdImpl> ads) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.adBreakUid = adBreakUid;
        this.ads = ads;
        // playerEventDispatcher must already be assigned, because registration uses it.
        registerRemoveAdProcessor();
    }

    /**
     * Returns the live backing list as a raw List, which makes the assignment inside the processor
     * unchecked.
     */
    public static List getAds(VerizonMediaAdListImpl verizonMediaAdListImpl) {
        return verizonMediaAdListImpl.ads;
    }

    @Override
    public String getJsRef() {
        // For example, adBreakUid 3 gives "verizonMediaAndroidClient.getAdBreak(3).ads".
        return StringConcat.concat(StringBuilders.of("verizonMediaAndroidClient.getAdBreak("), adBreakUid, ").ads");
    }

    public void handleRemoveAd(String e) {

        VerizonMediaAdListEvent event = VerizonMediaAdListEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdListEventTypes.REMOVE_AD, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }

    private void registerRemoveAdProcessor() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdListEventTypes.REMOVE_AD, new EventProcessor<VerizonMediaAdListEvent>() {
            @Override
            public void handle(VerizonMediaAdListEvent event, ExceptionPrintingJSONObject internalJSONObject) {
                // Removal uses equals, so the event's ad must match a stored ad in every compared
                // field, not just uid; if none matches, remove returns false and the list stays
                // unchanged.
                VerizonMediaAdImpl ad = (VerizonMediaAdImpl) event.getAd();
                List<VerizonMediaAdImpl> ads = getAds(VerizonMediaAdListImpl.this);
                ads.remove(ad);
            }
        });
    }

    @Override
    public VerizonMediaAd getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to length() - 1.
        return ads.get(index);
    }

    @Override
    public <T extends VerizonMediaAdListEvent> void addEventListener(@NonNull EventType<T> type,
            @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }


    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }


    @NonNull
    @Override
    public Iterator<VerizonMediaAd> iterator() {
        // Iterates a snapshot, so a removal during iteration does not throw
        // ConcurrentModificationException, and Iterator.remove affects only the copy.
        return new ArrayList<VerizonMediaAd>(ads).iterator();
    }


    @Override
    public int length() {
        return ads.size();
    }


    @Override
    public <T extends VerizonMediaAdListEvent> void removeEventListener(@NonNull EventType<T> type,
            @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
