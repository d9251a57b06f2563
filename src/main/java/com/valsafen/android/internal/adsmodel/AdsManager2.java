/*
 * Combines the registered ads integrations behind one Ads interface and keeps the listeners for ad
 * events. Queries walk the integrations in the order they were added: the current break comes from
 * the first one that has a break, current and scheduled ads are concatenated, and isPlaying is
 * true if any integration reports an ad playing. schedule and skip are passed to every
 * integration. Events enter through dispatchEvent and go to the listeners registered for that
 * event's type.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.InternalIntegration;
import com.valsafen.android.internal.ads.AdsIntegration;
import com.valsafen.android.internal.imaomid.OmidAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsManager2 implements Ads {

    private final OmidAdapter omid = new OmidAdapter();
    private final ArrayList<AdsIntegration> adsIntegrations;
    /**
     * Each event type maps to its listeners in registration order; a copy-on-write list lets
     * dispatchEvent iterate a snapshot while a listener adds or removes listeners of the same
     * type.
     */
    private final HashMap<EventType, CopyOnWriteArrayList<EventListener>> eventListenersMap;

    public AdsManager2() {
        adsIntegrations = new ArrayList<>();
        eventListenersMap = new HashMap<>();
    }

    @Override
    public <T extends AdEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        if (!eventListenersMap.containsKey(eventType)) {
            eventListenersMap.put(eventType, new CopyOnWriteArrayList<>());
        }
        // Adding the same listener twice stores it twice, so it is called twice per event.
        eventListenersMap.get(eventType).add(eventListener);
    }

    public void addIntegration(InternalIntegration integration) {
        // Integrations of other kinds are ignored; the list allows duplicates, so adding one
        // integration twice makes schedule and skip reach it twice.
        if (integration instanceof AdsIntegration) {
            adsIntegrations.add((AdsIntegration) integration);
        }
    }

    public void dispatchEvent(AdEvent adEvent) {
        if (eventListenersMap.containsKey(adEvent.getType())) {
            for (EventListener eventListener : eventListenersMap.get(adEvent.getType())) {
                eventListener.handleEvent(adEvent);
            }
        }
    }

    @Override
    @Nullable
    public AdBreak getCurrentAdBreak() {
        // Calls getCurrentAdBreak twice on the first integration that returns non-null; the second
        // result is the one returned.
        for (AdsIntegration ad : adsIntegrations) {
            if (ad.getCurrentAdBreak() != null) {
                return ad.getCurrentAdBreak();
            }
        }
        return null;
    }

    @Override
    @NonNull
    public List<Ad> getCurrentAds() {
        ArrayList<Ad> result = new ArrayList<>();
        for (AdsIntegration ad : adsIntegrations) {
            result.addAll(ad.getCurrentAds());
        }
        return result;
    }

    @Override
    @NonNull
    public List<Ad> getScheduledAds() {
        ArrayList<Ad> result = new ArrayList<>();
        for (AdsIntegration ad : adsIntegrations) {
            result.addAll(ad.getScheduledAds());
        }
        return result;
    }

    @Override
    public boolean isPlaying() {
        for (AdsIntegration ad : adsIntegrations) {
            if (ad.isAdPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <T extends AdEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        if (eventListenersMap.containsKey(eventType)) {
            eventListenersMap.get(eventType).remove(eventListener);
            // Drops the key once its last listener is gone, so the map only holds types that have
            // listeners.
            if (eventListenersMap.get(eventType).isEmpty()) {
                eventListenersMap.remove(eventType);
            }
        }
    }

    public void removeIntegration(InternalIntegration integration) {
        if (integration instanceof AdsIntegration) {
            adsIntegrations.remove((AdsIntegration) integration);
        }
    }

    @Override
    public void schedule(AdDescription adDescription) {
        for (AdsIntegration ad : adsIntegrations) {
            ad.schedule(adDescription);
        }
    }

    @Override
    public void skip() {
        for (AdsIntegration ad : adsIntegrations) {
            ad.skip();
        }
    }

    @Override
    @NonNull
    public Omid getOmid() {
        return omid;
    }

    public void removeAllEventListeners() {
        eventListenersMap.clear();
    }
}
