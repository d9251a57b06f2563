/*
 * Holds the app's caching tasks. At construction it reads the persisted task entries, rebuilds a
 * task object for each and adds them to an in-memory task list. It then moves its status from
 * UNINITIALISED to INITIALISED and notifies cache state listeners. New tasks are stored as an
 * entry and added to the same list. Each task reports its own removal back through the remove
 * listener, and the manager then drops it from the list. Listeners are kept per event type in a
 * map of copy-on-write lists.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cache.CacheNotificationsBuilder;
import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.cache.NoChangeBuilder;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.core.cache.model.CachingTaskEntry;
import com.valsafen.android.core.cache.model.collection.CachingTaskCollection;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.cacheevents.CacheStateChangeEventImpl;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheManager implements Cache, CachingTaskImpl.OnRemoveListener {
    /**
     * Static way into the private status setter, used by the anonymous load callback; it does
     * nothing when the status is unchanged.
     */
    public static void changeStatus(CacheManager cacheManager, CacheStatus cacheStatus) {
        cacheManager.setStatusAndNotify(cacheStatus);
    }

    /**
     * Persistent store of task entries; createTask writes a new entry to it, and loadTasks reads
     * all entries back from it.
     */
    private final CachingTaskCollection cachingTaskCollection;
    /**
     * Never null: a null passed to setNotificationBuilder falls back to NoChangeBuilder.INSTANCE.
     */
    @NonNull
    private CacheNotificationsBuilder cacheNotificationsBuilder = NoChangeBuilder.INSTANCE;
    /**
     * A key exists only while its list has a listener, because removeEventListener drops a type
     * whose list becomes empty.
     */
    private final HashMap<EventType, CopyOnWriteArrayList<EventListener>> eventListenersMap;
    /**
     * After construction, only setStatusAndNotify changes this value.
     */
    private CacheStatus status = CacheStatus.UNINITIALISED;
    private final CachingTaskListImpl tasks;

    public CacheManager(Context context) {
        super();
        // Created before any task is restored, because tasks save and delete their DRM key data
        // through DrmOfflineSessionStorage.getInstance().
        DrmOfflineSessionStorage.createInstance(context);
        this.cachingTaskCollection = AppContextHelper.getSingleTon().getPersistentStorage().getCachingTasks();
        CachingTaskListImpl cachingTaskListImpl = new CachingTaskListImpl();
        this.tasks = cachingTaskListImpl;
        this.eventListenersMap = new HashMap();
        // Runs last because its callback uses the task list and the listener map. Status stays
        // UNINITIALISED until the stored tasks have been read.
        this.loadTasks();
    }

    @Override
    public <T extends CacheEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        // The list for a type is created on first use; adding the same listener twice keeps both
        // entries, so it is called twice per event.
        if (!this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.put(eventType, new CopyOnWriteArrayList());
        }
        this.eventListenersMap.get(eventType).add(eventListener);
    }

    @Override
    public <T extends CacheEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        // Removes one occurrence of the listener; an unknown type or listener is ignored.
        if (this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.get(eventType).remove(eventListener);
            if (this.eventListenersMap.get(eventType).isEmpty()) {
                this.eventListenersMap.remove(eventType);
            }
        }
    }

    @Override
    public CachingTask createTask(@NonNull SourceDescription sourceDescription, @Nullable CachingParameters cachingParameters) {
        CachingParameters parameters = cachingParameters;
        // A null parameter set is replaced with the builder's defaults, so every task has
        // parameters.
        if (parameters == null) {
            parameters = new CachingParameters.Builder().build();
        }
        // The new task gets a random UUID as its id; registering the manager lets the task's
        // removal take it out of the task list.
        CachingTaskImpl task = new CachingTaskImpl(sourceDescription, parameters);
        task.setOnRemoveListener(this);
        // The entry is stored before the task joins the list, so ADD_TASK listeners see a task
        // that is already persisted.
        this.cachingTaskCollection.add(new CachingTaskEntry(task.getId(), task.getId(), task.getSource(), task.getParameters(), task.getProgress()));
        this.tasks.addTask(task);
        return task;
    }

    @Override
    public void setNotificationBuilder(@NonNull CacheNotificationsBuilder cacheNotificationsBuilder) {
        // The parameter is marked NonNull, but a null from a caller still resets to the no-op
        // builder instead of being stored.
        if (cacheNotificationsBuilder == null) {
            this.cacheNotificationsBuilder = NoChangeBuilder.INSTANCE;
            return;
        }
        this.cacheNotificationsBuilder = cacheNotificationsBuilder;
    }

    @NonNull
    @Override
    public CacheNotificationsBuilder getNotificationBuilder() {
        return this.cacheNotificationsBuilder;
    }

    @NonNull
    @Override
    public CacheStatus getStatus() {
        return this.status;
    }

    @NonNull
    @Override
    public CachingTaskList getTasks() {
        // Returns the live list, not a copy, so tasks added or removed later show up in it.
        return this.tasks;
    }

    // Restores persisted tasks; a task stored while loading is reset to idle.
    private void loadTasks() {
        // On error nothing is restored; the error is logged and the cache still initialises.
        this.cachingTaskCollection.getAll(new Callback<ArrayList<CachingTaskEntry>>() {
            @Override
            public void onSuccess(ArrayList<CachingTaskEntry> arrayList) {
                // An empty result restores nothing, but the cache still becomes INITIALISED.
                for (CachingTaskEntry entry : arrayList) {
                    TheoLogger.logInfo("THEO_Cache", StringBuilderUtil.newStringBuilder("Found in storage a caching task with id: ").append(entry.getId()).toString());
                    // The task keeps its stored id, parameters and progress; its constructor
                    // deletes the cached files if the expiration date has already passed.
                    CachingTaskImpl task = new CachingTaskImpl(entry.getId(), entry.getSourceDescription(), entry.getParameters(), entry.getProgress());
                    task.setOnRemoveListener(CacheManager.this);
                    // Nothing here restarts the task; it stays IDLE until start() is called on it.
                    if (CachingTaskStatus.LOADING.equals(task.getStatus())) {
                        task.getProgress().setStatus(CachingTaskStatus.IDLE);
                    }
                    // Each restored task raises ADD_TASK on the list before the manager reports
                    // INITIALISED.
                    CacheManager.tasksOf(CacheManager.this).addTask(task);
                }
                CacheManager.changeStatus(CacheManager.this, CacheStatus.INITIALISED);
            }

            @Override
            public void onError(ErrorCode errorCode, String message) {
                TheoLogger.logInfo("THEO_Cache", StringBuilderUtil.newStringBuilder("Failed to read stored caching tasks: ").append(errorCode).append(" ").append(message).toString());
                CacheManager.changeStatus(CacheManager.this, CacheStatus.INITIALISED);
            }
        });
    }

    /**
     * Static access to the task list, used by the load callback.
     */
    public static CachingTaskListImpl tasksOf(CacheManager cacheManager) {
        return cacheManager.tasks;
    }

    /**
     * Fires CACHE_STATE_CHANGE only when the status actually changes, so two calls with
     * INITIALISED notify once. Because the copy-on-write list is iterated, a listener can add or
     * remove listeners during dispatch without breaking the loop.
     */
    private void setStatusAndNotify(CacheStatus cacheStatus) {
        if (this.status == cacheStatus) {
            return;
        }
        this.status = cacheStatus;
        CacheStateChangeEventImpl cacheStateChangeEventImpl = new CacheStateChangeEventImpl(new Date(), cacheStatus);
        EventType eventType = CacheEventTypes.CACHE_STATE_CHANGE;
        if (this.eventListenersMap.containsKey(eventType)) {
            Iterator iterator = this.eventListenersMap.get(eventType).iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = (EventListener) iterator.next();
                eventListener.handleEvent(cacheStateChangeEventImpl);
            }
        }
    }

    @Override
    public void onRemoveTask(CachingTaskImpl cachingTaskImpl) {
        // Called from the task's evict(), after its data is deleted and EVICTED has been sent, so
        // REMOVE_TASK reaches list listeners last.
        this.tasks.removeTask(cachingTaskImpl);
    }
}
