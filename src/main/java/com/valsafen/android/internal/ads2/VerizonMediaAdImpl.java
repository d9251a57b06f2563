/*
 * Holds one ad's descriptive data as received and turns the ad's lifecycle callbacks into typed
 * events. Each handleAd method parses the raw JSON text and builds a VerizonMediaAdEvent of a
 * fixed type, with this ad as its target. It then passes that event, this ad's JavaScript
 * reference and the raw text to the shared PlayerEventDispatcher. Listener registration goes to
 * the same dispatcher, keyed by this object. Equality and hashing cover every data field except
 * the dispatcher.
 */
package com.valsafen.android.internal.ads2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.dispatcher.EventTypeImpl;
import com.valsafen.android.internal.dispatcher.PlayerEventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.stringformat.StringConcat;
import com.valsafen.android.internal.strings.StringBuilders;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmediaevents.VerizonMediaAdEventImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/** @noinspection FieldCanBeLocal, FieldMayBeFinal*/
public class VerizonMediaAdImpl implements VerizonMediaAd, InternalEventDispatcher<VerizonMediaAdEvent>{

    /**
     * Shared with the rest of the player; deliberately left out of equals and hashCode.
     */
    private PlayerEventDispatcher playerEventDispatcher;

    /**
     * Identifies the ad on the JavaScript side; used in getJsRef and matched by the bridge when
     * routing events.
     */
    private int uid;

    /**
     * The constructor checks no relation between startTime, endTime and duration; duration is
     * stored as given, not computed as endTime minus startTime.
     */
    private double startTime;

    private double endTime;

    private double duration;

    private String apiFramework;

    private String creative;

    private String mimeType;

    private double width;

    private double height;

    /**
     * Stored and returned by reference, so a caller who mutates the map returned by getEvents
     * changes this ad's equals and hashCode results.
     */
    private HashMap<String, List<String>> events;

    /**
     * Kept internally; getCompanions hands out only copies of this list.
     */
    private List<VerizonMediaAdImpl> companions;

    private List<Object> extensions;

    private HashMap<String, String> freewheel;

    /**
     * All references are stored as given, without copies or null checks; a null companions list
     * makes getCompanions throw NullPointerException.
     */
    public VerizonMediaAdImpl(PlayerEventDispatcher playerEventDispatcher, int uid, double startTime, double endTime, double duration, String apiFramework, String creative, String mimeType, double width, double height, HashMap<String, List<String>> events, List<VerizonMediaAdImpl> companions, List<Object> extensions, HashMap<String, String> freewheel) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.apiFramework = apiFramework;
        this.creative = creative;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.events = events;
        this.companions = companions;
        this.extensions = extensions;
        this.freewheel = freewheel;
    }

    /**
     * Two ads that differ only in uid compare unequal here, because uid is part of the
     * comparison. List.remove in the ad list relies on this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaAdImpl ad = (VerizonMediaAdImpl) o;
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==;
        // for example, two ads with width NaN can still compare equal.
        return uid == ad.uid && Double.compare(ad.startTime, startTime) == 0 && Double.compare(ad.endTime, endTime) == 0 && Double.compare(ad.duration, duration) == 0 && Double.compare(ad.width, width) == 0 && Double.compare(ad.height, height) == 0 && Objects.equals(apiFramework, ad.apiFramework) && Objects.equals(creative, ad.creative) && Objects.equals(mimeType, ad.mimeType) && Objects.equals(events, ad.events) && Objects.equals(companions, ad.companions) && Objects.equals(extensions, ad.extensions) && Objects.equals(freewheel, ad.freewheel);
    }

    /**
     * Like equals, the hash includes uid.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes the doubles, and Double.hashCode agrees with Double.compare, so the
        // hash stays consistent with equals, including for NaN.
        return Objects.hash(uid, startTime, endTime, duration, apiFramework, creative, mimeType, width, height, events, companions, extensions, freewheel);
    }

    @Override
    public String getJsRef() {
        // Builds the script expression that reaches this ad, e.g. uid 7 gives
        // "verizonMediaAndroidClient.getAd(7)"; it also serves as the source key passed to
        // handleEvent.
        return StringConcat.concat(StringBuilders.of("verizonMediaAndroidClient.getAd("),uid,")");
    }


    public void handleAdBegin(String e) {

        // The type constant is cast to EventTypeImpl, so it must be that implementation; the
        // unparsed text e travels along with the built event.
        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_BEGIN, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    /**
     * This and the remaining handlers repeat handleAdBegin's steps and differ only in the event
     * type constant.
     */
    public void handleAdComplete(String e) {

        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_COMPLETE, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    public void handleAdEnd(String e) {

        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_END, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    public void handleAdFirstQuartile(String e) {

        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_FIRST_QUARTILE, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    public void handleAdMidpoint(String e) {

        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_MIDPOINT, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    public void handleAdThirdQuartile(String e) {

        VerizonMediaAdEvent event = VerizonMediaAdEventImpl.FACTORY.createEvent(null, (EventTypeImpl) VerizonMediaAdEventTypes.AD_THIRD_QUARTILE, new ExceptionPrintingJSONObject(e).getInternalJSONObject(), this);
        playerEventDispatcher.handleEvent(getJsRef(), event, e);
    }


    @Override
    public <T extends VerizonMediaAdEvent> void addEventListener(@NonNull EventType<T> type,
            @NonNull EventListener<? super T> listener) {
        // Registered against this ad as the target in the player-wide dispatcher that also
        // delivers this ad's events.
        playerEventDispatcher.addEventListener(this, type, listener);
    }


    @Nullable
    @Override
    public String getApiFramework() {
        return apiFramework;
    }


    @NonNull
    @Override
    public List<VerizonMediaAd> getCompanions() {
        // A fresh copy on every call; changing the returned list leaves the ad untouched.
        return new ArrayList<>(companions);
    }


    @NonNull
    @Override
    public String getCreative() {
        return creative;
    }


    @Override
    public double getDuration() {
        return duration;
    }


    @Override
    public double getEndTime() {
        return endTime;
    }


    @NonNull
    @Override
    public HashMap<String, List<String>> getEvents() {
        // The live map, not a copy.
        return events;
    }


    @NonNull
    @Override
    public List<Object> getExtensions() {
        return extensions;
    }


    @NonNull
    @Override
    public HashMap<String, String> getFreeWheelParameters() {
        return freewheel;
    }


    @Override
    public double getHeight() {
        return height;
    }


    @NonNull
    @Override
    public String getMimeType() {
        return mimeType;
    }


    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }


    @Override
    public double getStartTime() {
        return startTime;
    }


    /**
     * Not part of the public interface; the bridge uses it to find ads by uid.
     */
    public int getUid() {
        return uid;
    }


    @Override
    public double getWidth() {
        return width;
    }


    @Override
    public <T extends VerizonMediaAdEvent> void removeEventListener(@NonNull EventType<T> type,
            @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
