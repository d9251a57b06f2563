/*
 * Keeps the ordered list of ad breaks known to the web player and tracks which one is playing.
 * addAdBreak and removeAdBreak take JSON notifications, update the list and re-dispatch them as
 * list events. For every added break, three shared processors are registered for its begin, end
 * and skip events, and these set or clear currentAdBreak. getCurrentAdBreak and getCurrentAds
 * therefore reflect the last begin seen until an end or skip of any registered break arrives.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEventTypes;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreakList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.events2.AdBreakListEventFactory;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdBreakListImpl implements VerizonMediaAdBreakList,
        InternalEventDispatcher<VerizonMediaAdBreakListEvent>
{
    /**
     * Fixed JS path returned by getJsRef, used as the source reference when list events are
     * dispatched.
     */
    private static final String PLAYER_VERIZONMEDIA_ADBREAKLIST_JS =
            "player.verizonMedia.ads.adBreaks";

    private AbstractJsEventDispatcher playerEventDispatcher;
    private WebViewScripts javaScript;

    /**
     * Null outside a break; written only by the processors below.
     */
    private AdBreakImpl currentAdBreak;

    private List<AdBreakImpl> adBreaks = new ArrayList<AdBreakImpl>();

    public AdBreakListImpl(AbstractJsEventDispatcher playerEventDispatcher, WebViewScripts javaScript)
    {
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
    }

    /**
     * One processor instance serves every break; it takes the break from the event, which must be
     * an AdBreakImpl or the cast throws ClassCastException.
     */
    private EventProcessor adBreakBeginProcessor = new EventProcessor()
    {
        @Override
        public void handle(Event event, ExceptionPrintingJSONObject data)
        {
            currentAdBreak = (AdBreakImpl) ((VerizonMediaAdBreakEvent) event).getAdBreak();
        }
    };
    
    /**
     * End and skip both clear the current break regardless of which break the event names.
     */
    private EventProcessor adBreakEndProcessor = new EventProcessor()
    {
        @Override
        public void handle(Event event, ExceptionPrintingJSONObject data)
        {
            currentAdBreak = null;
        }
    };

    private EventProcessor adBreakSkipProcessor = new EventProcessor()
    {
        @Override
        public void handle(Event event, ExceptionPrintingJSONObject data)
        {
            currentAdBreak = null;
        }
    };

    public void removeAdBreak(String eventJSON) {
        // List entries are matched by uid, not by object identity; the list and processors are
        // updated before dispatch, so listeners already see the shortened list.
        VerizonMediaAdBreakListEvent event = AdBreakListEventFactory.FACTORY.createEvent(
                null,
                (JsEventType) VerizonMediaAdBreakListEventTypes.REMOVE_ADBREAK,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        AdBreakImpl removedAdBreak = (AdBreakImpl) event.getAdBreak();
        removeAdBreakByUid(removedAdBreak.getUid());
        removeAdBreakProcessors(removedAdBreak);
        playerEventDispatcher.handleEvent(getJsRef(), event, eventJSON);
    }

    public void addAdBreak(String eventJSON) {
        // Unlike removal, this passes the scripts object to the event factory. Processors are
        // attached and the break appended before dispatch, so a listener for this event finds it
        // through getItem and length. Duplicate uids are not checked, so adding the same uid twice
        // gives two entries.
        VerizonMediaAdBreakListEvent event = AdBreakListEventFactory.FACTORY.createEvent(
                javaScript,
                (JsEventType) VerizonMediaAdBreakListEventTypes.ADD_ADBREAK,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        AdBreakImpl addedAdBreak = (AdBreakImpl) event.getAdBreak();
        addAdBreakProcessors(addedAdBreak);
        adBreaks.add(addedAdBreak);


        playerEventDispatcher.handleEvent(getJsRef(), event, eventJSON);
    }

    @Override
    public VerizonMediaAdBreak getItem(int i) {
        // Throws IndexOutOfBoundsException for i outside 0 to length()-1, as List.get does.
        return adBreaks.get(i);
    }

    private void removeAdBreakProcessors(AdBreakImpl adBreak) {
        playerEventDispatcher.removeEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_BEGIN, adBreakBeginProcessor);
        playerEventDispatcher.removeEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_END, adBreakEndProcessor);
        playerEventDispatcher.removeEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_SKIP, adBreakSkipProcessor);
    }

    private void addAdBreakProcessors(AdBreakImpl adBreak) {
        playerEventDispatcher.addEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_BEGIN, adBreakBeginProcessor);
        playerEventDispatcher.addEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_END, adBreakEndProcessor);
        playerEventDispatcher.addEventProcessor(adBreak,
                VerizonMediaAdBreakEventTypes.ADBREAK_SKIP, adBreakSkipProcessor);
    }

    @Nullable
    public VerizonMediaAdList getCurrentAds()
    {
        // Null whenever no break has begun since the last end or skip.
        return currentAdBreak != null ? currentAdBreak.getAds() : null;
    }

    private void removeAdBreakByUid(int uid) {
        // Only the first entry with the uid is removed. Breaking right after the remove matters,
        // because continuing a for-each loop over a list that was just changed would throw
        // ConcurrentModificationException. An unknown uid leaves the list unchanged.
        for (AdBreakImpl adBreak: adBreaks) {
           if (adBreak.getUid() == uid) {
               adBreaks.remove(adBreak);
               break;
           }
        }
    }

    @Nullable
    public VerizonMediaAdBreak getCurrentAdBreak() {
        return this.currentAdBreak;
    }

    @Override
    public <T extends VerizonMediaAdBreakListEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef()
    {
        return PLAYER_VERIZONMEDIA_ADBREAKLIST_JS;
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher()
    {
        return playerEventDispatcher;
    }

    @NonNull
    @Override
    public Iterator<VerizonMediaAdBreak> iterator() {
        // Iterates a snapshot copy, so breaks added or removed during iteration neither affect it
        // nor throw, and remove on the iterator does not touch this list.
        return new ArrayList<VerizonMediaAdBreak>(adBreaks).iterator();
    }

    @Override
    public int length() {
        return adBreaks.size();
    }

    @Override
    public <T extends VerizonMediaAdBreakListEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }
}
