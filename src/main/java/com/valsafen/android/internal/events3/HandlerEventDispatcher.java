/*
 * Keeps a list of listeners per event type and delivers each dispatched event asynchronously on
 * the looper of the thread that created the dispatcher. Registration writes the map, and
 * dispatchEvent posts a task that reads it only when that task runs.
 */
package com.valsafen.android.internal.events3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerEventDispatcher<E extends Event> implements EventDispatcher<E> {
    private final Map<EventType<?>, List<EventListener<?>>> eventMap;
    private final Handler handler;

    public HandlerEventDispatcher() {
        // The delivery thread is fixed here: events run on this thread's looper, not on whichever
        // thread calls dispatchEvent.
        this.handler = new Handler(Looper.myLooper());
        this.eventMap = new HashMap<>();
    }

    @Override
    public <T extends E> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        if (!this.eventMap.containsKey(type)) {
            // A copy-on-write list lets a listener add or remove listeners while the list is being
            // iterated, without a concurrent modification error.
            this.eventMap.put(type, new CopyOnWriteArrayList<>());
        }
        this.eventMap.get(type).add(listener);
    }

    @Override
    public <T extends E> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        if (eventMap.containsKey(type)) {
            this.eventMap.get(type).remove(listener);
        }
    }

    public void dispatchEvent(Event<?> event) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Lookup happens when the task runs, so a listener removed before then is not
                // notified, and a type with no list is skipped.
                List list = eventMap.get(event.getType());
                if(list != null){
                    Iterator<EventListener<?>> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        EventListener l=iterator.next();
                        l.handleEvent(event);
                    }
                }
            }
        });
    }


    public void removeAllEventListeners(){
        eventMap.clear();
    }

}
