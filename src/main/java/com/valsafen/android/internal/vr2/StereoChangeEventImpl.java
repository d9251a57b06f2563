/*
 * Stereo-change VR event holding nothing beyond its event type and the date extracted from the
 * event JSON. It follows the same pattern as the other VR events: a static FACTORY builds
 * instances, and a constant names the script-side processor.
 */
package com.valsafen.android.internal.vr2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.StereoChangeEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.vr.VRModule;

import java.util.Date;

import org.json.JSONObject;

public class StereoChangeEventImpl
        extends VREventImpl<com.valsafen.android.api.event.vr.StereoChangeEvent>
        implements StereoChangeEvent {

    /**
     * Script-side processor function name for stereo-change events.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_StereoChangeEvent_processor";

    /**
     * Only the JSON date is read, via DateUtil.extractEventDate. The script runner and the VR
     * module passed in are ignored.
     */
    public static final EventFactory<StereoChangeEvent, VRModule> FACTORY = new EventFactory<StereoChangeEvent, VRModule>() {

        @Override
        public StereoChangeEvent createEvent(
                WebViewScripts javaScript,
                JsEventType<StereoChangeEvent, VRModule> eventType,
                JSONObject json, VRModule player) {

            return new StereoChangeEventImpl(eventType, DateUtil.extractEventDate(json));
        }
    };

    /**
     * Kept private so that FACTORY is the single way to build this event.
     */
    private StereoChangeEventImpl(EventType<StereoChangeEvent> type, Date date) {
        super(type, date);
    }
}
