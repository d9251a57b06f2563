/*
 * State-change VR event carrying just its type and the date parsed from the event JSON. The static
 * FACTORY creates instances, and JS_PROCESSOR_FUNC names the matching script-side processor.
 */
package com.valsafen.android.internal.vr2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.StateChangeEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.vr.VRModule;

import java.util.Date;

import org.json.JSONObject;

public class StateChangeEventImpl
        extends VREventImpl<StateChangeEvent>
        implements StateChangeEvent {

    /**
     * Name of the script-side processor function for state-change events.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_StateChangeEvent_processor";

    /**
     * Builds the event from the date in the JSON alone; the WebViewScripts and VRModule arguments
     * play no part.
     */
    public static final EventFactory<StateChangeEvent, VRModule> FACTORY = new EventFactory<StateChangeEvent, VRModule>() {

        @Override
        public StateChangeEvent createEvent(
                WebViewScripts javaScript,
                JsEventType<StateChangeEvent, VRModule> eventType,
                JSONObject json, VRModule player) {

            return new StateChangeEventImpl(eventType, DateUtil.extractEventDate(json));
        }
    };

    /**
     * Private constructor, so instances only come from FACTORY.
     */
    private StateChangeEventImpl(EventType<StateChangeEvent> type, Date date) {
        super(type, date);
    }
}
