/*
 * Direction-change VR event whose only data are its event type and a date taken from the event
 * JSON. Instances come from the static FACTORY, which builds one from a JsEventType and the raw
 * JSON.
 */
package com.valsafen.android.internal.vr2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.DirectionChangeEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.vr.VRModule;

import java.util.Date;

import org.json.JSONObject;

public class DirectionChangeEventImpl
        extends VREventImpl<com.valsafen.android.api.event.vr.DirectionChangeEvent>
        implements DirectionChangeEvent {

    /**
     * Fully qualified name of the script-side processor function paired with this event type.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_DirectionChangeEvent_processor";

    /**
     * Reads only the date through DateUtil.extractEventDate. The javaScript and player arguments
     * are ignored, so the event holds no VR state.
     */
    public static final EventFactory<DirectionChangeEvent, VRModule> FACTORY = new EventFactory<DirectionChangeEvent, VRModule>() {

        @Override
        public DirectionChangeEvent createEvent(
                WebViewScripts javaScript,
                JsEventType<DirectionChangeEvent, VRModule> eventType,
                JSONObject json, VRModule player) {

            return new DirectionChangeEventImpl(eventType, DateUtil.extractEventDate(json));
        }
    };

    /**
     * Private, so FACTORY is the only way to create this event.
     */
    private DirectionChangeEventImpl(EventType<DirectionChangeEvent> type, Date date) {
        super(type, date);
    }
}
