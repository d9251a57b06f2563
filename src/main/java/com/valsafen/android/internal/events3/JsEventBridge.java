/*
 * Turns listener registrations into JavaScript calls executed in the web view. Each added listener
 * is a script function that serializes the event to JSON and calls back into handleEvent through
 * the interface registered under a fixed name. The base class decides when these bridges are added
 * or removed. Every call derives the same map key from the reference, so a removal targets the
 * entry that add created.
 */
package com.valsafen.android.internal.events3;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.playerutil.WebViewScripts;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link AbstractJsEventDispatcher} based on the
 * {@link android.webkit.JavascriptInterface} mechanism.
 */
public class JsEventBridge extends AbstractJsEventDispatcher {

    private static final String INJECTED_JS_TO_JAVA_EVENT_DISPATCHER = "valsafenJsToJavaEventDispatcher";
    private final WebViewScripts javaScript;
    private final Map<String, EventListenerRegistry<? extends Event, EventListener>> eventListenersMap;
    private final Map<String, EventListenerRegistry<? extends Event, EventProcessor>> eventProcessorsMap;

    public JsEventBridge(WebViewScripts javaScript) {
        super(javaScript);
        this.javaScript = javaScript;
        // Exposes this object to page scripts under the injected name, which is how the generated
        // callbacks reach the @JavascriptInterface handleEvent.
        javaScript.addJavaScriptInterface(this, INJECTED_JS_TO_JAVA_EVENT_DISPATCHER);
        eventListenersMap = new HashMap<>();
        eventProcessorsMap = new HashMap<>();
    }

    /**
     * Build and return the Javascript code with a function that is/will be the event listener/processor.
     * <p>
     * When invoked, the event listener function will serialize the event object into JSON string
     * and call {@link JsEventBridge#handleEvent(String, String, String)} on java side.
     *
     * @param jsRef          the Javascript reference
     * @param jsEventType    the Javascript event type
     * @return the Javascript code with the prepared event listener/processor function
     */
    @NonNull
    private String buildEventHandlerScript(String jsRef, JsEventType jsEventType) {
        String type = "'" + jsEventType + "'";
        // The reference is quoted here as a string argument for the callback, but appended
        // unquoted below so it is evaluated as a script expression naming the target object.
        String reference = "\"" + jsRef + "\"";
        String eventJson = "AndroidSdkSerializer.jsonToString(event)";
        String handleEvent = "function(event) {" + INJECTED_JS_TO_JAVA_EVENT_DISPATCHER + ".handleEvent(" + reference + ", " + type + ", " + eventJson + ");}";

        // For reference player and type ready with the default processor, this yields
        // valsafenEventProcessors.combineEventFuncs( valsafenEventProcessors.std_processor,
        // function(event) {...handleEvent("player", 'ready', ...);}, player).
        StringBuilder jsEventCallback =
                new StringBuilder("valsafenEventProcessors.combineEventFuncs( ")
                        .append(jsEventType.getJsEventProcessorFunc()).append(", ")
                        .append(handleEvent).append(", ")
                        .append(jsRef)
                        .append(")");
        return jsEventCallback.toString();
    }

    @Override
    public void addJsEventListener(String jsRef, JsEventType jsEventType) {
        String jsEventListener = buildEventHandlerScript(jsRef, jsEventType);
        String jsEventKey = WebViewScripts.toValidQuotedJsMapKey(jsRef);
        String type = "'" + jsEventType + "'";
        String jsEventKeyLiteral = jsEventKey;
        StringBuilder call = new StringBuilder();
        call.append("valsafenSdkUtils.addSdkEventListener(").append(type).append(",").append(jsRef).append(",");
        call.append(jsEventKeyLiteral).append(",").append(jsEventListener).append(",").append(false).append(")");
        javaScript.execute(call.toString());
    }

    @Override
    public void removeJsEventListener(String jsRef, EventType eventType) {
        String jsEventKey = WebViewScripts.toValidQuotedJsMapKey(jsRef);
        // Uses getName where adding uses toString; for a JsEventType both return the name, so the
        // same type literal that was added is removed.
        String type = "'" + eventType.getName() + "'";
        String jsEventKeyLiteral = jsEventKey;
        javaScript.execute("valsafenSdkUtils.removeSdkEventListener(" + type + "," + jsRef + "," + jsEventKeyLiteral + ");");
    }

    @Override
    public void removeAllJsEventListeners(String jsRef) {
        String jsEventKey = WebViewScripts.toValidQuotedJsMapKey(jsRef);
        String jsEventKeyLiteral = jsEventKey;
        // Clears every type registered for this reference in one call, matching
        // removeAllEventListeners in the base class.
        javaScript.execute("valsafenSdkUtils.removeAllSdkEventListeners(" + jsRef + "," + jsEventKeyLiteral + ");");
    }
}
