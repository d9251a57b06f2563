/*
 * Keeps caching tasks in insertion order, keyed by id, and raises ADD_TASK and REMOVE_TASK events
 * to listeners registered per event type. Lookup by index and by id and iteration all read the
 * same map. Iteration runs over a copy of the values, so tasks can be added or removed while
 * iterating.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes;
import com.valsafen.android.api.util.CollectionUtils;
import com.valsafen.android.internal.events4.AddTaskEventImpl;
import com.valsafen.android.internal.events4.RemoveTaskEventImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CachingTaskListImpl implements CachingTaskList {
    private final HashMap<EventType, CopyOnWriteArrayList<EventListener>> eventListenersMap = new HashMap();
    /**
     * Re-adding an existing id replaces the task but keeps its original position.
     */
    private final Map<String, CachingTaskImpl> tasks = new LinkedHashMap();

    @Override
    public <T extends CachingTaskListEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        if (!this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.put(eventType, new CopyOnWriteArrayList());
        }
        this.eventListenersMap.get(eventType).add(eventListener);
    }

    @Override
    public <T extends CachingTaskListEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        if (this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.get(eventType).remove(eventListener);
            if (this.eventListenersMap.get(eventType).isEmpty()) {
                this.eventListenersMap.remove(eventType);
            }
        }
    }

    public void addTask(CachingTaskImpl cachingTaskImpl) {
        // ADD_TASK fires even when the id already existed and the length stays the same.
        this.tasks.put(cachingTaskImpl.getId(), cachingTaskImpl);
        AddTaskEventImpl addTaskEventImpl = new AddTaskEventImpl(new Date(), cachingTaskImpl);
        EventType eventType = CachingTaskListEventTypes.ADD_TASK;
        if (this.eventListenersMap.containsKey(eventType)) {
            Iterator iterator = this.eventListenersMap.get(eventType).iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = (EventListener) iterator.next();
                eventListener.handleEvent(addTaskEventImpl);
            }
        }
    }

    @Override
    public CachingTask getItem(int i) {
        // The index follows insertion order: after adding tasks A, B and C, index 1 returns B.
        return (CachingTask) CollectionUtils.getFromCollectionByIndex(this.tasks.values(), i);
    }

    @Override
    public CachingTask getTaskById(String id) {
        // Returns null for an unknown id.
        return (CachingTask) this.tasks.get(id);
    }

    @Override
    @NonNull
    public Iterator<CachingTask> iterator() {
        return new ArrayList(this.tasks.values()).iterator();
    }

    @Override
    public int length() {
        return this.tasks.size();
    }

    public void removeTask(CachingTaskImpl cachingTaskImpl) {
        // REMOVE_TASK fires even when the id was not in the map.
        this.tasks.remove(cachingTaskImpl.getId());
        RemoveTaskEventImpl removeTaskEventImpl = new RemoveTaskEventImpl(new Date(), cachingTaskImpl);
        EventType eventType = CachingTaskListEventTypes.REMOVE_TASK;
        if (this.eventListenersMap.containsKey(eventType)) {
            Iterator iterator = this.eventListenersMap.get(eventType).iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = (EventListener) iterator.next();
                eventListener.handleEvent(removeTaskEventImpl);
            }
        }
    }
}
