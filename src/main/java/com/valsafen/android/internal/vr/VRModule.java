/*
 * Mirrors the web player's VR state on the Java side and pushes changes back by executing
 * JavaScript assignments against player.vr. Event processors registered in the constructor
 * overwrite the cached direction, stereo flag and state when the web player emits the matching
 * events, so getters return the last reported or set value without a round trip. Setters update
 * the cache and send a script. Listeners are added and removed through the shared dispatcher with
 * this module as owner.
 */
package com.valsafen.android.internal.vr;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.VREvent;
import com.valsafen.android.api.event.vr.VREventTypes;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.vr.VRDirection;
import com.valsafen.android.api.vr.VRState;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class VRModule implements VR, InternalEventDispatcher<VREvent> {

    private final AbstractJsEventDispatcher playerEventDispatcher;
    private final WebViewScripts javaScript;
    @NonNull
    private VRDirection direction;
    /**
     * Changed only by setVerticalFOV; it starts at 0 and no event processor updates it.
     */
    private double verticalFOV;
    private boolean stereo = false;
    /**
     * Stays UNAVAILABLE until a state-change event arrives from the web player.
     */
    private VRState state = VRState.UNAVAILABLE;

    /**
     * Script reference that every setter builds its assignment on, also returned by getJsRef.
     */
    private String PLAYER_VR_JS = "player.vr";

    public VRModule(AbstractJsEventDispatcher playerEventDispatcher, WebViewScripts javaScript) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.direction = new VRDirection(0, 0,0); // initial value immediately available in module
        registerEventProcessors();
    }

    private void registerEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, VREventTypes.DIRECTIONCHANGE, new EventProcessor() {
            @Override
            public void handle(Event eventType, ExceptionPrintingJSONObject liteData) {
                // Reads the payload under the direction key into a VRDirection and replaces the
                // cached value, so getDirection reflects direction changes made by the player
                // itself.
                direction = LiteDataUtil.parseObjectFromLiteData(liteData, "direction", VRDirection.class);
            }
        });

        playerEventDispatcher.addEventProcessor(this, VREventTypes.STEREOCHANGE, new EventProcessor() {
            @Override
            public void handle(Event eventType, ExceptionPrintingJSONObject liteData) {
                stereo = LiteDataUtil.extractBooleanFromLiteData(liteData, "stereo");
            }
        });

        playerEventDispatcher.addEventProcessor(this, VREventTypes.STATECHANGE, new EventProcessor() {
            @Override
            public void handle(Event eventType, ExceptionPrintingJSONObject liteData) {
                // The state payload is parsed into a VRState under the state key and becomes what
                // getState returns.
                state = LiteDataUtil.parseObjectFromLiteData(liteData, "state", VRState.class);
            }
        });
    }

    @Override
    public <T extends VREvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    @NonNull
    public VRDirection getDirection() {
        return this.direction;
    }

    @Override
    public void setDirection(@NonNull VRDirection direction) {
        // A null argument leaves both the cached value and the web player unchanged, despite the
        // @NonNull contract.
        if (direction == null) {
            return;
        }
        this.direction = direction;
        // The direction is serialized to JSON by ValsaFenSerializer and assigned as an object
        // literal to player.vr.direction.
        javaScript.execute(this.getJsRef() + ".direction = " + ValsaFenSerializer.toJson(direction));
    }

    @Override
    public String getJsRef() {
        return PLAYER_VR_JS;
    }

    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    @NonNull
    public VRState getState() {
        return this.state;
    }

    @Override
    public boolean getStereo() {
        return stereo;
    }

    @Override
    public void setStereo(boolean stereo) {
        // Sends a bare true or false literal to the player before updating the cached flag.
        javaScript.execute(PLAYER_VR_JS + ".stereo = " + stereo);
        this.stereo = stereo;
    }

    @Override
    public double getVerticalFOV() {
        return verticalFOV;
    }

    @Override
    public void setVerticalFOV(double verticalFOV) {
        // Values below 0 or above 180 are ignored without error. For example, 190 keeps the
        // previous value and sends no script, while 0 and 180 are accepted.
        if (verticalFOV < 0 || verticalFOV > 180) {
            return;
        }

        this.verticalFOV = verticalFOV;
        javaScript.execute(this.getJsRef() + ".verticalFOV = " + verticalFOV);
    }

    @Override
    public <T extends VREvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
