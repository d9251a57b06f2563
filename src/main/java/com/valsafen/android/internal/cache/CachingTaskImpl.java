/*
 * Represents one caching task. It holds the task's id, source, parameters and progress, and drives
 * a CoreSourceCacherBridge that reports back through the EventsListener callbacks. Each callback
 * updates the shared progress object, stores a new entry for the task in the persistent collection
 * and then notifies the task's listeners by event type. Start and pause go through
 * CacheTaskController by task id. Removal happens in two phases: remove() marks the task and
 * pauses it if it is loading, and evict() later deletes the files, the DRM key data and the stored
 * entry.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.cache.CoreSourceCacher;
import com.valsafen.android.core.cache.model.CachingTaskEntry;
import com.valsafen.android.core.cache.model.collection.CachingTaskCollection;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.core.sbggen.cache.CoreSourceCacherBridge;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.taskevents.CachingTaskErrorEventImpl;
import com.valsafen.android.internal.taskevents.CachingTaskProgressEventImpl;
import com.valsafen.android.internal.taskevents.CachingTaskStateChangeEventImpl;
import com.valsafen.android.internal.timerange.TimeRangeList;
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CachingTaskImpl implements CachingTask, CoreSourceCacher.EventsListener {
    /**
     * Every status, progress or error change adds a new entry built from the current progress to
     * this collection.
     */
    private final CachingTaskCollection cachingTaskCollection;
    /**
     * Created per task in the constructor; it reports back through this class's EventsListener
     * methods.
     */
    private final CoreSourceCacher coreSourceCacher;
    private final String id;
    private final CachingParameters parameters;
    /**
     * Null until setNotificationIds is called, which sets both ids together.
     */
    private Integer progressNotificationId;
    private final SourceDescription source;
    private Integer statusNotificationId;

    // CACHING TASK LICENSE
    private final List<UUID> keyIds;
    /**
     * Wraps this task and forwards renewals to renew().
     */
    private final CachingTaskLicense license;
    /**
     * True between the start of license creation and its finish or failure. Key ids gathered in
     * keyIds during that time are saved after each successful license event, and the list is
     * cleared on start, finish and failure.
     */
    private boolean offlineSessionCreationStarted;

    /**
     * Listeners per event type; evict() clears the whole map once EVICTED has been sent.
     */
    private final HashMap<EventType, CopyOnWriteArrayList<EventListener>> eventListenersMap;
    /**
     * Set by the manager and called once, from evict().
     */
    private OnRemoveListener onRemoveListener;
    /**
     * Set by onError and cleared by start().
     */
    private CachingTaskError error;
    /**
     * Set once by remove(); after that, an IDLE state change or any error evicts the task instead
     * of being reported.
     */
    private boolean removing = false;
    /**
     * Guards evict(), so its cleanup and the EVICTED event run at most once.
     */
    private boolean removed = false;
    /**
     * Holds the status and counters that every getter reads, and it is what gets persisted.
     */
    private final CachingTaskProgressImpl progress;

    public CachingTaskImpl(@NonNull SourceDescription sourceDescription, @NonNull CachingParameters cachingParameters) {
        // New tasks get a random UUID string as id and empty progress.
        this(UUID.randomUUID().toString(), sourceDescription, cachingParameters, new CachingTaskProgressImpl());
    }

    /**
     * Final removal: deletes all cached data, the DRM key data and the stored entry, then reports
     * EVICTED to task listeners and to the owner. Listeners are cleared last, so they still
     * receive EVICTED but nothing after it.
     */
    private void evict() {
        if (!this.removed) {
            this.removed = true;
            this.coreSourceCacher.removeAll();
            removeDrmData();
            if (!(this.cachingTaskCollection == null || this.id == null)) {
                this.cachingTaskCollection.removeTask(this.id);
            }
            this.progress.setStatus(CachingTaskStatus.EVICTED);
            notifyStateChange(CachingTaskStatus.EVICTED);
            if (this.onRemoveListener != null) {
                this.onRemoveListener.onRemoveTask(this);
            }
            this.eventListenersMap.clear();
        }
    }

    private void removeIfExpired() {
        // Compares the expiration date with the current time. A date one second in the past
        // deletes the files, while a date equal to now is not before it and keeps them. Only files
        // are deleted; the task and its stored entry stay.
        if (this.parameters.getExpirationDate().before(new Date())) {
            TheoLogger.logInfo("THEO_Cache", "Caching task is expired, removing the files.");
            this.coreSourceCacher.removeFiles();
        }
    }

    @Override
    public <T extends CachingTaskEvent> void addEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        // The list for a type is created on first use, and duplicate listeners are kept.
        if (!this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.put(eventType, new CopyOnWriteArrayList());
        }
        this.eventListenersMap.get(eventType).add(eventListener);
    }

    @Override
    public <T extends CachingTaskEvent> void removeEventListener(@NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        if (this.eventListenersMap.containsKey(eventType)) {
            this.eventListenersMap.get(eventType).remove(eventListener);
            if (this.eventListenersMap.get(eventType).isEmpty()) {
                this.eventListenersMap.remove(eventType);
            }
        }
    }

    @Override
    public void onError(CachingTaskError cachingTaskError) {
        CachingTaskErrorEventImpl cachingTaskErrorEventImpl;
        // While a removal is pending, a failure completes the removal instead of being reported as
        // an error.
        if (this.removing) {
            evict();
            return;
        }
        // The error is stored and persisted before any listener runs, so a listener calling
        // getError sees it; the state change fires before the error event.
        this.error = cachingTaskError;
        this.progress.setStatus(CachingTaskStatus.ERROR);
        this.cachingTaskCollection.add(new CachingTaskEntry(this.id, this.id, this.source, this.parameters, this.progress));
        // Listeners are copied first, so changes a listener makes do not affect this dispatch.
        ArrayList<EventListener> arrayList = new ArrayList();
        CachingTaskStateChangeEventImpl cachingTaskStateChangeEventImpl = new CachingTaskStateChangeEventImpl(new Date(), CachingTaskStatus.ERROR);
        EventType eventType = CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE;
        if (this.eventListenersMap.containsKey(eventType)) {
            arrayList.addAll(this.eventListenersMap.get(eventType));
        }
        for (EventListener<CachingTaskStateChangeEventImpl> listener : arrayList) {
            listener.handleEvent(cachingTaskStateChangeEventImpl);
        }
        // The same list is reused for the error event listeners.
        arrayList.clear();
        cachingTaskErrorEventImpl = new CachingTaskErrorEventImpl(new Date(), cachingTaskError);
        eventType = CachingTaskEventTypes.CACHING_TASK_ERROR;
        if (this.eventListenersMap.containsKey(eventType)) {
            arrayList.addAll(this.eventListenersMap.get(eventType));
        }
        for (EventListener<CachingTaskErrorEventImpl> listener : arrayList) {
            listener.handleEvent(cachingTaskErrorEventImpl);
        }
    }

    @Override
    public void onFinishOfflineLicenseCreation() {
        TheoLogger.logVerbose("THEO_Cache", "Caching task license creation finished.");
        // Only the local list is cleared; ids already saved stay in DRM storage.
        this.offlineSessionCreationStarted = false;
        this.keyIds.clear();
    }

    @Override
    public void onOfflineLicenseEvent(List<UUID> list, CachingTaskError cachingTaskError, boolean keepFiles) {
        if (cachingTaskError == null) {
            TheoLogger.logVerbose("THEO_Cache", "Caching task license creation: OK");
            // New ids are appended and the whole list gathered so far is saved under the task id.
            // For example, two events with two keys each save two ids and then four. Nothing is
            // saved if the storage was never created or the list is still empty.
            this.keyIds.addAll(list);
            DrmOfflineSessionStorage offlineDrmStorage = DrmOfflineSessionStorage.getInstance();
            if (!(offlineDrmStorage == null || this.keyIds.isEmpty())) {
                offlineDrmStorage.saveTaskDrmData(this.id, this.keyIds);
            }
        } else {
            TheoLogger.logVerbose("THEO_Cache", StringBuilderUtil.newStringBuilder("Caching task license creation Error: ").append(cachingTaskError.getDescription()).toString());
            // On failure, caching is paused, and the cached files are deleted unless keepFiles is
            // set. The error then goes through onError, which evicts the task instead if a removal
            // is pending.
            this.keyIds.clear();
            this.offlineSessionCreationStarted = false;
            this.coreSourceCacher.pause();
            if (!keepFiles) {
                this.coreSourceCacher.removeFiles();
            }
            onError(cachingTaskError);
        }
    }

    @Override
    public void onProgress() {
        // Copies every figure from the cacher into the shared progress and then persists it, so a
        // restored task starts from the last reported progress.
        this.progress.setDuration(this.coreSourceCacher.getDuration());
        this.progress.setBytes((long) this.coreSourceCacher.getBytes());
        this.progress.setBytesCached((long) this.coreSourceCacher.getBytesCached());
        this.progress.setCached(TimeRangeList.fromCoreTimeRanges(this.coreSourceCacher.getCached()));
        this.progress.setSecondsCached(this.coreSourceCacher.getSecondsCached());
        this.progress.setPercentageCached(this.coreSourceCacher.getPercentageCached());
        this.cachingTaskCollection.add(new CachingTaskEntry(this.id, this.id, this.source, this.parameters, this.progress));
        // Listeners are copied before dispatch, as in onError.
        ArrayList<EventListener> arrayList = new ArrayList();
        CachingTaskProgressEventImpl cachingTaskProgressEventImpl = new CachingTaskProgressEventImpl(new Date(), this.progress);
        EventType eventType = CachingTaskEventTypes.CACHING_TASK_PROGRESS;
        if (this.eventListenersMap.containsKey(eventType)) {
            arrayList.addAll(this.eventListenersMap.get(eventType));
        }
        for (EventListener<CachingTaskProgressEventImpl> listener : arrayList) {
            listener.handleEvent(cachingTaskProgressEventImpl);
        }
    }

    @Override
    public void onStartOfflineLicenseCreation() {
        TheoLogger.logVerbose("THEO_Cache", "Caching task license creation started.");
        // Starting a new creation discards ids from any earlier attempt.
        this.offlineSessionCreationStarted = true;
        this.keyIds.clear();
    }

    @Override
    public void onStateChange(CachingTaskStatus cachingTaskStatus) {
        // During removal, the IDLE that follows pause() triggers eviction; other states are still
        // handled normally.
        if (this.removing && cachingTaskStatus == CachingTaskStatus.IDLE) {
            evict();
        } else if (this.progress.getStatus() != cachingTaskStatus) {
            this.progress.setStatus(cachingTaskStatus);
            this.cachingTaskCollection.add(new CachingTaskEntry(this.id, this.id, this.source, this.parameters, this.progress));
            notifyStateChange(cachingTaskStatus);
        }
    }

    // A loading task is paused first and evicted once it reports IDLE.
    @Override
    public void remove() {
        if (!this.removing) {
            this.removing = true;
            // Any other status evicts at once; setting removing first makes a second call do
            // nothing.
            if (this.progress.getStatus() == CachingTaskStatus.LOADING) {
                pause();
            } else {
                evict();
            }
        }
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void renew(@Nullable DRMConfiguration drmConfiguration) {
        // Ignored between the start of license creation and its finish or failure.
        if (!this.offlineSessionCreationStarted) {
            TheoLogger.logInfo("THEO_Cache", "Renewing caching task license.");
            this.coreSourceCacher.renew(drmConfiguration);
        }
    }

    public CachingTaskImpl(String id, SourceDescription sourceDescription, CachingParameters cachingParameters, CachingTaskProgressImpl cachingTaskProgressImpl) {
        this.offlineSessionCreationStarted = false;
        this.keyIds = new ArrayList();
        this.progressNotificationId = null;
        this.statusNotificationId = null;
        this.cachingTaskCollection = AppContextHelper.getSingleTon().getPersistentStorage().getCachingTasks();
        this.id = id;
        this.source = sourceDescription;
        this.parameters = cachingParameters;
        this.progress = cachingTaskProgressImpl;
        this.eventListenersMap = new HashMap();
        // The cacher is initialised with the id, source and parameters before this object
        // registers as its listener.
        this.coreSourceCacher = new CoreSourceCacherBridge();
        this.coreSourceCacher.initJs(id, sourceDescription, cachingParameters);
        this.coreSourceCacher.setEventsListener(this);
        this.license = new CachingTaskLicenseImpl(this);
        // Runs last, once the cacher exists, because it may call removeFiles on it.
        removeIfExpired();
    }

    public void setNotificationIds(int statusNotificationId, int progressNotificationId) {
        // After this call, hasNotificationIds returns true.
        this.statusNotificationId = statusNotificationId;
        this.progressNotificationId = progressNotificationId;
    }

    private void notifyStateChange(CachingTaskStatus cachingTaskStatus) {
        CachingTaskStateChangeEventImpl cachingTaskStateChangeEventImpl = new CachingTaskStateChangeEventImpl(new Date(), cachingTaskStatus);
        EventType eventType = CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE;
        if (this.eventListenersMap.containsKey(eventType)) {
            Iterator iterator = this.eventListenersMap.get(eventType).iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = (EventListener) iterator.next();
                eventListener.handleEvent(cachingTaskStateChangeEventImpl);
            }
        }
    }

    public boolean hasNotificationIds() {
        // True only when both ids are set.
        return (this.statusNotificationId == null || this.progressNotificationId == null) ? false : true;
    }

    public void pauseSourceCacher() {
        // Drives the cacher directly, unlike pause() and start(), which go through
        // CacheTaskController by task id.
        this.coreSourceCacher.pause();
    }

    public void startSourceCacher() {
        this.coreSourceCacher.start();
    }

    @Override
    public long getBytes() {
        return this.progress.getBytes();
    }

    @Override
    public long getBytesCached() {
        return this.progress.getBytesCached();
    }

    @Override
    @NonNull
    public TimeRanges getCached() {
        return this.progress.getCached();
    }

    @Override
    public double getDuration() {
        return this.progress.getDuration();
    }

    @Override
    @Nullable
    public CachingTaskError getError() {
        return this.error;
    }

    @Override
    @NonNull
    public String getId() {
        return this.id;
    }

    @Override
    @Nullable
    public CachingParameters getParameters() {
        return this.parameters;
    }

    @Override
    public double getPercentageCached() {
        return this.progress.getPercentageCached();
    }

    public CachingTaskProgressImpl getProgress() {
        // Returns the live progress object; the manager uses it to reset a restored task's status.
        return this.progress;
    }

    @Override
    @Nullable
    public Integer getProgressNotificationId() {
        return this.progressNotificationId;
    }

    @Override
    public double getSecondsCached() {
        return this.progress.getSecondsCached();
    }

    @Override
    @NonNull
    public SourceDescription getSource() {
        return this.source;
    }

    @Override
    @NonNull
    public CachingTaskStatus getStatus() {
        return this.progress.getStatus();
    }

    @Override
    @Nullable
    public Integer getStatusNotificationId() {
        return this.statusNotificationId;
    }

    @Override
    @NonNull
    public CachingTaskLicense license() {
        return this.license;
    }

    @Override
    public void pause() {
        // Routed through CacheTaskController with the app context and the task id.
        CacheTaskController.pauseCaching(AppContextHelper.getSingleTon().getContext(), getId());
    }

    @Override
    public void start() {
        // Clears the last error before asking for a start, so getError returns null until a new
        // failure.
        this.error = null;
        CacheTaskController.startCaching(AppContextHelper.getSingleTon().getContext(), getId());
    }

    private void removeDrmData() {
        // If DRM storage was never created, everything is skipped, including resetting the flag
        // and the key id list.
        DrmOfflineSessionStorage offlineDrmStorage = DrmOfflineSessionStorage.getInstance();
        if (offlineDrmStorage != null) {
            this.offlineSessionCreationStarted = false;
            this.keyIds.clear();
            offlineDrmStorage.removeTaskDrmData(this.id);
        }
    }

    /**
     * Lets the task's owner hear that the task is gone; evict() calls it once.
     */
    public interface OnRemoveListener {
        void onRemoveTask(CachingTaskImpl task);
    }
}
