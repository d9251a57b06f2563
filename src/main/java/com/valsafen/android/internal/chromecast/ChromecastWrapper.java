/*
 * Adapts an internal cast integration to the public Chromecast interface and keeps its own
 * listener registry for each event type. Every state query and command, such as start, stop, join,
 * leave, exit and the connection callback, is passed straight to the integration given to the
 * constructor. Listener registration and dispatchEvent work only on the local map, so listeners
 * hear an event only when some caller invokes dispatchEvent.
 */
package com.valsafen.android.internal.chromecast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChromecastWrapper implements Chromecast {
    public static final String CHROMECAST_TAG = "Chromecast";
    private final InternalCastIntegration castIntegration;

    /**
     * Keys are event types, and a key exists only while its list has listeners, because removal
     * drops the entry once the last one goes. Copy-on-write lists let dispatchEvent keep iterating
     * while a listener adds or removes listeners of the same type.
     */
    private final HashMap<EventType, CopyOnWriteArrayList<EventListener>> eventListenersMap;

    public ChromecastWrapper(InternalCastIntegration castIntegration) {
        this.castIntegration = castIntegration;
        this.eventListenersMap = new HashMap<>();
    }

    @Override
    public <T extends ChromecastEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> listener) {
        // The list is created on the first registration for a type. Adding the same listener twice
        // stores it twice, so it is then called twice for each event.
        if (!this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.put(eventType, new CopyOnWriteArrayList<>());
        }
        this.eventListenersMap.get(eventType).add(listener);
    }

    /**
     * Listeners are called in registration order, and only those registered for this event's own
     * type. An event whose type has no listeners is dropped without notice.
     */
    public void dispatchEvent(ChromecastEvent event) {
        if (this.eventListenersMap.containsKey(event.getType())) {
            for (EventListener listener : this.eventListenersMap.get(event.getType())) {
                listener.handleEvent(event);
            }
        }
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> listener) {
        if (this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.get(eventType).remove(listener);
            // Dropping the emptied entry keeps containsKey equal to "has listeners". Removing a
            // listener that was never added changes nothing.
            if (this.eventListenersMap.get(eventType).isEmpty()) {
                this.eventListenersMap.remove(eventType);
            }
        }
    }

    /**
     * Not declared by the Chromecast interface; GlobalChromecastImpl reaches it by casting a
     * player's Chromecast to this class.
     */
    public void exit() {
        this.castIntegration.exit();
    }

    @Nullable
    @Override
    public CastError getError() {
        return this.castIntegration.getError();
    }

    @Nullable
    @Override
    public String getReceiverName() {
        return this.castIntegration.getReceiverName();
    }

    @NonNull
    @Override
    public PlayerCastState getState() {
        return this.castIntegration.getState();
    }

    @Override
    public boolean isCasting() {
        return this.castIntegration.isCasting();
    }

    @Override
    public void join() {
        this.castIntegration.join();
    }

    @Override
    public void leave() {
        this.castIntegration.leave();
    }

    @Override
    public void setConnectionCallback(@Nullable ChromecastConnectionCallback callback) {
        this.castIntegration.setConnectionCallback(callback);
    }

    @Override
    public void start() {
        this.castIntegration.start();
    }

    @Override
    public void stop() {
        this.castIntegration.stop();
    }
}
