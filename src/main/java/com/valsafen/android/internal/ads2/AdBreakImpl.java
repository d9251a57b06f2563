/*
 * Models one ad break on the Java side: it stores the break's timing and ads and routes begin,
 * end, skip and update notifications from the web player to listeners through the shared
 * dispatcher. It also forwards skip-offset changes back to the page as JavaScript. Each incoming
 * notification is a JSON string that is parsed into an event and dispatched under this break's JS
 * reference. The uid ties these together: it keys the JS reference, the script sent by
 * setSkipOffset and the ad list built in the constructor.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.strings.JsStringHelper;
import com.valsafen.android.internal.events2.AdBreakEventFactory;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.List;

public class AdBreakImpl implements VerizonMediaAdBreak,
        InternalEventDispatcher<VerizonMediaAdBreakEvent> {

    private AbstractJsEventDispatcher playerEventDispatcher;

    private int uid;
    private double startTime;
    /**
     * Boxed so they can be null; duration is the only field changed after construction, by
     * handleAdBreakUpdate.
     */
    private Double endTime;
    private Double duration;
    private double skipOffset;

    private VerizonMediaAdListImpl ads;

    private WebViewScripts javaScript;

    public AdBreakImpl(AbstractJsEventDispatcher playerEventDispatcher,
            int uid, double startTime, Double endTime,
            Double duration, List<VerizonMediaAdImpl> ads, double skipOffset,
            @Nullable WebViewScripts javaScript)
    {
        this.playerEventDispatcher = playerEventDispatcher;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        // Wraps the parsed ads together with this break's uid and the shared dispatcher.
        this.ads = new VerizonMediaAdListImpl(playerEventDispatcher, uid, ads);
        this.skipOffset = skipOffset;
        this.javaScript = javaScript;
    }

    @Override
    public String getJsRef()
    {
        // Builds the JavaScript call that fetches this break by uid, so uid 7 gives the call with
        // argument 7; the handle methods pass this string to the dispatcher as the event's source
        // reference.
        return JsStringHelper.concatenate(
                StringBuilderUtil.newStringBuilder("verizonMediaAndroidClient.getAdBreak("),
                uid,
                ")"
        );
    }

    public void handleAdBreakBegin(String eventJSON) {
        // No scripts object is passed when building the event, unlike when a break is added in
        // AdBreakListImpl.
        VerizonMediaAdBreakEvent event = AdBreakEventFactory.FACTORY.createEvent(
                null,
                (JsEventType) VerizonMediaAdBreakEventTypes.ADBREAK_BEGIN,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        playerEventDispatcher.handleEvent(this.getJsRef(), event, eventJSON);
    }

    public void handleAdBreakEnd(String eventJSON) {
        VerizonMediaAdBreakEvent event = AdBreakEventFactory.FACTORY.createEvent(
                null,
                (JsEventType) VerizonMediaAdBreakEventTypes.ADBREAK_END,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        playerEventDispatcher.handleEvent(this.getJsRef(), event, eventJSON);
    }

    public void handleAdBreakSkip(String eventJSON) {
        VerizonMediaAdBreakEvent event = AdBreakEventFactory.FACTORY.createEvent(
                null,
                (JsEventType) VerizonMediaAdBreakEventTypes.ADBREAK_SKIP,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        playerEventDispatcher.handleEvent(this.getJsRef(), event, eventJSON);
    }

    public void handleAdBreakUpdate(String eventJSON) {
        VerizonMediaAdBreakEvent event = AdBreakEventFactory.FACTORY.createEvent(
                null,
                (JsEventType) VerizonMediaAdBreakEventTypes.UPDATE_ADBREAK,
                new ExceptionPrintingJSONObject(eventJSON).getInternalJSONObject(),
                this
        );
        // We don't update the entire ad break here, just its duration.
        this.duration = event.getAdBreak().getDuration();
        // Dispatch happens after the duration copy, so listeners reading this break's getDuration
        // already see the updated value.
        playerEventDispatcher.handleEvent(this.getJsRef(), event, eventJSON);
    }

    @Override
    public void setSkipOffset(double skipOffset)
    {
        // Only sends the new offset to the page; the skipOffset field is not changed here, so
        // getSkipOffset keeps returning the constructor value. Offset 5.0 on uid 3 sends the call
        // with arguments 3 and 5.0.
        javaScript.execute(StringBuilderUtil.newStringBuilder(
                "verizonMediaAndroidClient.setSkipOffset(")
                .append(uid)
                .append(", ")
                .append(skipOffset)
                .append(")")
                .toString()
        );
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void addEventListener(
    @NonNull
    EventType<T> eventType,
    @NonNull
    EventListener<? super T> eventListener)
    {
        // Passes this break as the owner of the listener, alongside the event type.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public VerizonMediaAdList getAds() {
        return ads;
    }

    @Nullable
    @Override
    public Double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public Double getEndTime() {
        return endTime;
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public double getSkipOffset() {
        return skipOffset;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }
}
